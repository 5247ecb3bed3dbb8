/*
 * Lets the user edit the connected headset's name and reacts to the soft keyboard. onCreateView
 * binds a maximum length of 24, installs NameInputFilter and fills the session and name through
 * onDeviceChanged. Between onResume and onPause the window resizes for the keyboard, and
 * onGlobalLayout infers the keyboard's visibility from a height difference, swapping the icon for
 * the save button. onRenameFinished takes the rename result, registering the headset and leaving
 * the screen on success.
 */
package garrevan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.converters.HeadsetDaoImpl;
import app.headset.settings.TitledFragment;
import app.model.DeviceSession;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.GarreVanBinding;
import app.ui.binding.NameEditBinding;

/**
 * Allows the user to change the name of their headset.
 */
public class GarreVanFragment extends TitledFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The layout binding for the UI.
     */
    public GarreVanBinding binding;

    /**
     * Indicates whether or not the keyboard has been displayed.
     */
    public Boolean keyboardShown;

    /**
     * Handles the callback from the backend for a headset rename.
     *
     * @param headset The <see cref="Headset"/>
     * @param success <c>true</c>if the name was successfully changed, otherwise <c>false</c>.
     */
    public void onRenameFinished(Headset headset, Boolean success) {
        // On success the headset is registered again before the screen is left, and the analytics
        // event is tagged with the first entry of its address list.
        if (success) {
            ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
            getActivity().onBackPressed();

            String headsetAddress = headset.addresses.get(0);
            Tracker.trackEvent("Headset Name", "Changed", null, headsetAddress);
        } else {
            DialogHelper.showToast(getContext(), R.string.headset_name_fail);
        }
    }

    /**
     * Handles BACK button events.
     *
     * @return <c>true</c> if the backbutton has been handled, otherwise <c>false</c>.
     */
    @Override
    public boolean handleBackPress() {
        // Hides the keyboard through the focused view's window token; with nothing focused there
        // is no token, so nothing is hidden.
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Always reports the press as not handled, leaving the navigation itself to the caller.
        return false;
    }

    @Override
    public String[] getFragmentPermissions() {
        return new String[] { "My Headset", "Headset Settings", "Rename Headset" };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GarreVanBinding.inflate(inflater, container, false);
        binding.setPresenter(this);
        binding.setMaxLength(24);
        binding.setName("");
        // setFilters replaces the field's filter array, so after this line NameInputFilter is its
        // only filter.
        binding.nameEdit.setFilters(new InputFilter[] { new NameInputFilter() });
        // The session is set before the first bind (it reads the model's name for the hint).
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset != null) onDeviceChanged(headset);
        return binding.getRoot();
    }

    @Override
    public void onGlobalLayout() {
        // The first layout pass only sets the flag to false, so the screen starts in the
        // keyboard-hidden state without measuring anything.
        if (keyboardShown == null) {
            keyboardShown = false;
        } else {
            View rootView = binding.getRoot().getRootView();
            // Resize mode shrinks the fragment's root when the keyboard opens, so the gap to the
            // window's root view estimates the keyboard's height. For example, a 1920-pixel root
            // view over an 1100-pixel fragment gives 820, which counts as shown if it exceeds
            // keyboard_height.
            int keyboardHeight = rootView.getHeight() - binding.getRoot().getHeight();

            if (keyboardHeight > getResources().getDimension(R.dimen.keyboard_height)) {
                // Keyboard is showing
                if (!keyboardShown) {
                    ((NameEditBinding) binding).icon.setVisibility(View.GONE);
                    // Runs only on the hidden-to-shown transition; later passes with the keyboard
                    // still up skip the swap and the scroll.
                    binding.saveButton.setVisibility(View.VISIBLE);
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.getMaxScrollAmount());
                }


                binding.setEditable(true);
                keyboardShown = true;
            } else if (keyboardShown) {
                // Keyboard is hidden
                keyboardShown = false;
                // The save button becomes INVISIBLE rather than GONE, so it keeps its space while
                // the field is read-only again.
                binding.setEditable(false);
                ((NameEditBinding) binding).icon.setVisibility(View.VISIBLE);
                binding.saveButton.setVisibility(View.INVISIBLE);
                binding.scrollView.smoothScrollTo(0, 0);

                // Remove the focus from the text input
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Activity activity = getActivity();
        // Pan mode and the listener removal undo what onResume sets up, so no keyboard measurement
        // runs while the fragment is paused.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ViewTreeObserver observer = binding.getRoot().getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ViewTreeObserver observer = binding.getRoot().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        // The session is found by the headset's first address, through a HeadsetDaoImpl cast of
        // the locator's DAO.
        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
        binding.setHeadset(session);
        binding.setName(headset.name);
    }

    /**
     * Determines whether or not the specified segment of text is suitable as a headset name.
     */
    public class NameInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any surrogate or OTHER_SYMBOL character rejects the whole inserted range by
            // returning an empty string, while null keeps the range unchanged. Pasting "Hi" plus
            // an emoji stored as a surrogate pair therefore drops the letters too.
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }

    @Override public int getTitleRes() { return R.string.settings_name; }
}
