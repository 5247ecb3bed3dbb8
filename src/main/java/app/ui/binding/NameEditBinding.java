/*
 * Binds the headset-rename form. It covers a name field with a live character counter, a clear
 * button, a length cap and a save action that renames the connected device. Setters for headset,
 * name, editable, presenter and maxLength each set a dirty bit and request a rebind.
 * executeBindings then recomputes only the views those bits reach. Typing flows back through
 * nameListener into setName. The clear and save clicks reach onItemClick through
 * CallbackClickListener source ids and act on the presenter's binding.
 */
package app.ui.binding;

import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ListenerUtil;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import app.bluetooth.device.Headset;
import app.bluetooth.device.RenameCallback;
import app.firmware.update.DeviceController;
import app.firmware.update.ResultCallback;
import app.model.DeviceSession;
import app.support.ServiceLocator;
import app.ui.click.CallbackClickListener;
import garrevan.GarreVanFragment;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class NameEditBinding extends GarreVanBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The scroll view has an id but no expressions, so it is mapped to slot 6 and passed to
        // the parent.
        sViewsWithIds.put(R.id.scrollview, 6);
    }
    // Writes the edited text back into the name variable
    public InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Any edit calls setName with the field's text. The resulting 0x2 pass writes the same
            // text back, and TextViewBindingAdapter.setText returns early when the content is
            // unchanged, so the loop ends there.
            String text = NameEditBinding.this.nameEdit.getText().toString();
            NameEditBinding binding = NameEditBinding.this;
            String previousName = binding.nameText;
            if (binding != null) {
                binding.setName(text);
            }
        }
    };
    /**
     * Bit 0x1 marks the headset, 0x2 the name, 0x4 editable, 0x8 the presenter, 0x10 maxLength and
     * 0x20 a full invalidation. Bits 0x100 and 0x200 are only set inside executeBindings to choose
     * the clear-button branch.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout container;
    public final ImageView icon;
    public final ImageView clearButton;
    public final View.OnClickListener submitClickListener;
    public final View.OnClickListener clearClickListener;

    public NameEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NameEditBinding(DataBindingComponent bindingComponent, View root, Object[] localBinds) {
        super(bindingComponent, root, 0
            , (EditText) localBinds[2]
            , (TextView) localBinds[4]
            , (PltButton) localBinds[5]
            , (ScrollView) localBinds[6]
            );
        this.nameEdit.setTag(null);
        this.container = (LinearLayout) localBinds[0];
        this.container.setTag(null);
        this.icon = (ImageView) localBinds[1];
        this.icon.setTag(null);
        this.clearButton = (ImageView) localBinds[3];
        this.clearButton.setTag(null);
        this.nameHint.setTag(null);
        this.saveButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source id 2 is the save button and id 1 is the clear button, matching the cases in
        // onItemClick.
        this.submitClickListener = new CallbackClickListener(this, 2);
        this.clearClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setHeadset(DeviceSession headset) {
        this.headset = headset;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set here, but every mask tested in executeBindings includes 0x20,
                // so a full invalidation reruns every section.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setName(String name) {
        this.nameText = name;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setPresenter(GarreVanFragment presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeviceSession headset = this.headset;
        java.lang.String name = nameText;
        boolean editable = this.editable;
        int maxLength = this.maxLength;
        int headsetModelNameId = 0;
        int headsetImageId = 0;
        int nameLength = 0;
        java.lang.String editNameCountedString = null;
        boolean editableInverted = false;
        boolean hideClearButton = false;
        int clearButtonVis = 0;

        // The hint and the icon come from the headset's model-name and image resource ids,
        // refreshed on a headset change or a full invalidation.
        if ((dirtyFlags & 0x21L) != 0) {
                if (headset != null) {
                    headsetModelNameId = headset.getModelNameId();
                    headsetImageId = headset.getImageId();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                if (name != null) {
                    nameLength = name.length();
                }
                // The counter text is built from the current length and the cap. For example,
                // "Studio" with maxLength 32 passes 6 and 32 to R.string.part, and a null name
                // counts as length 0.
                editNameCountedString = nameHint.getResources().getString(R.string.part, nameLength, maxLength);
        }
        if ((dirtyFlags & 0x26L) != 0) {
                editableInverted = !editable;
                // When the field is editable, 0x100 is set and the length check below runs. When
                // it is not editable, 0x200 is set and that check is skipped.
                dirtyFlags |= editableInverted ? 0x200L : 0x100L;
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // an editable field only shows the clear button while it holds text
                hideClearButton = (name != null ? name.length() : nameLength) == 0;
        }
        if ((dirtyFlags & 0x26L) != 0) {
                if (editableInverted) {
                    hideClearButton = true;
                }
                // For example, an editable field holding "" hides the button (GONE) and one
                // holding "ab" shows it, while a non-editable field always hides it.
                clearButtonVis = hideClearButton ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.nameEdit.setHint(headsetModelNameId);
            this.icon.setImageResource(headsetImageId);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, name);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // replace the existing length filter, or append one, to cap the input at maxLength
            TextView editView = this.nameEdit;
            InputFilter[] filters = editView.getFilters();
            if (filters != null) {
                boolean found = false;
                // The loop stops at the first LengthFilter and replaces it only when its max
                // differs, so other filters keep their order. For example, a single non-length
                // filter with maxLength 32 becomes that filter followed by LengthFilter(32).
                for (int index = 0; index < filters.length; index++) {
                    InputFilter filter = filters[index];
                    if (!(filter instanceof InputFilter.LengthFilter)) {
                        continue;
                    }
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (((InputFilter.LengthFilter) filter).getMax() != maxLength) {
                        filters[index] = new InputFilter.LengthFilter(maxLength);
                    }
                    found = true;
                    break;
                }
                if (!found) {
                    InputFilter[] extendedFilters = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, extendedFilters, 0, filters.length);
                    extendedFilters[extendedFilters.length - 1] = new InputFilter.LengthFilter(maxLength);
                    filters = extendedFilters;
                }
            } else {
                filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            }
            editView.setFilters(filters);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // swap the tracked text watcher for one that reports changes to nameListener
            TextView editView = this.nameEdit;
            final InverseBindingListener textListener = nameListener;
            TextWatcher newWatcher;
            if (textListener == null) {
                newWatcher = null;
            } else {
                newWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every text change, including each keystroke, calls
                        // nameListener.onChange.
                        textListener.onChange();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
            }
            // trackListener stores the new watcher under the textWatcher tag id and returns the
            // previous one. Removing the previous watcher keeps repeated full invalidations from
            // stacking watchers.
            TextWatcher oldWatcher = ListenerUtil.trackListener(editView, newWatcher, androidx.databinding.library.baseAdapters.R.id.textWatcher);
            if (oldWatcher != null) {
                editView.removeTextChangedListener(oldWatcher);
            }
            if (newWatcher != null) {
                editView.addTextChangedListener(newWatcher);
            }
            // Both click listeners are fixed objects, so they are attached only on a full
            // invalidation.
            this.clearButton.setOnClickListener(clearClickListener);
            this.saveButton.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            this.clearButton.setVisibility(clearButtonVis);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.nameHint, editNameCountedString);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                GarreVanFragment viewModel = this.presenter;
                if (viewModel != null) {
                    // Setting an empty name on the presenter's binding marks 0x2. That clears the
                    // field, resets the counter to zero and hides the clear button.
                    viewModel.binding.setName("");
                }
                break;
            }
            case 2: {
                GarreVanFragment viewModel = this.presenter;
                if (viewModel != null) {
                    // Surrounding spaces are trimmed first, so a name made only of spaces becomes
                    // empty and takes the fallback below.
                    java.lang.String viewModelName = viewModel.binding.nameText;
                    if (viewModelName != null) {
                        java.lang.String newName = viewModelName.trim();
                        // an empty name falls back to the model name
                        if (newName.length() == 0) {
                            newName = viewModel.getContext().getString(viewModel.binding.headset.getModelNameId());
                        }
                        // If no device is connected or the fragment has no activity, the click
                        // ends here and no callback is ever made.
                        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
                        if (headset != null && viewModel.getActivity() != null) {
                            // The callback forwards the rename result, together with the headset
                            // it applies to, to the presenter's onRenameFinished.
                            ResultCallback<Boolean> callback = result -> viewModel.onRenameFinished(headset, result);
                            // The 32-character limit is checked here on its own, separately from
                            // maxLength. An empty or longer name posts NotifyCopyRunnable with the
                            // callback instead of contacting the device.
                            if (!TextUtils.isEmpty(newName) && newName.length() <= 32) {
                                if (Intrinsics.areEqual((Object) headset.name, (Object) newName)) {
                                    // A name equal to the current one is not sent to the device. A
                                    // NotifyFalseRunnable carrying the callback is posted on the
                                    // headset's handler instead.
                                    headset.handler.post(new Headset.NotifyFalseRunnable(0, callback));
                                } else {
                                    DeviceController controller = headset.controller;
                                    if (controller == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    // RenameCallback receives the headset, the new name and the
                                    // result callback for when the device answers.
                                    controller.setDeviceName(newName, new RenameCallback(headset, newName, callback));
                                }
                            } else {
                                headset.handler.post(new Headset.NotifyCopyRunnable(1, callback));
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
