/*
 * Bottom sheet that inflates its layout through a data binding, with itself as the view model, and
 * passes its dismissal on to an optional listener.
 */
package app.ui.headset;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.BottomSheetFmhBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class HeadsetDialogFragment extends BottomSheetDialogFragment {

    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container passed in is not used; the binding is inflated with no parent.
        final BottomSheetFmhBinding binding = BottomSheetFmhBinding.inflate(LayoutInflater.from(getContext()), null, false);
        binding.setViewModel(this);

        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }
}
