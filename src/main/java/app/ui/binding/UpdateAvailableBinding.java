/*
 * Binds the update-available screen: a text view shows the version inside a formatted string, the
 * button is enabled by the availability flag, and two clicks lead to activity navigation.
 * setVersion sets bit 0x1, setActivity 0x2 and setAvailable 0x8; invalidateAll sets 0x10.
 * executeBindings clears the flags under the lock and updates each view only when its mask
 * matches, while clicks come back through onItemClick and read mActivity at that time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.update.UpdateAvailableActivity;

public class UpdateAvailableBinding extends UpdateAvailableBaseBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only warning is located by id, into slot 4, which the superclass receives together with
        // the button from slot 2; slots 0, 1 and 3 come from layout tags.
        sViewsWithIds.put(R.id.warning, 4);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final ImageView mboundView3;
    // variables
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCb2;
    @Nullable
    public final android.view.View.OnClickListener mCb1;

    public UpdateAvailableBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UpdateAvailableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalbebex.backbeatcompanion.ui.common.PltButton) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.button.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        // listeners
        mCb2 = new CallbackClickListener(this, 2);
        // Listener 1 goes on the button and listener 2 on the image view, and onItemClick tells
        // them apart by these numbers.
        mCb1 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setVersion(@Nullable String Version) {
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setActivity(@Nullable UpdateAvailableActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No mask in executeBindings tests 0x2, because the activity is read only when a click
            // arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setAvailable(boolean Available) {
        this.mAvailable = Available;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = mVersion;
        boolean available = mAvailable;
        java.lang.String versionText = null;

        // 0x11 is the version bit or a full rebind. Example: setVersion alone leaves 0x1, so the
        // string resource is formatted with the new version and written to the text view, while
        // 0x1 & 0x18 is 0 and the button state is left alone.
        if ((dirtyFlags & 0x11L) != 0) {

            versionText = mboundView1.getResources().getString(R.string.available_update_text, version);
        }
        // 0x18 is the available bit or a full rebind, so on the first pass the button is set from
        // mAvailable, which is false until setAvailable is called.
        if ((dirtyFlags & 0x18L) != 0) {

            this.button.setEnabled(available);
        }
        // Listeners are set only on a full rebind and stay in place across later passes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button.setOnClickListener(mCb1);
            this.mboundView3.setOnClickListener(mCb2);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, versionText);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Case 1 is the button and case 2 the image view; either does nothing when no activity is
        // set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                UpdateAvailableActivity activity = mActivity;

                if (activity != null) {

                    activity.navigateToHeadsetSettings();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                UpdateAvailableActivity activity = mActivity;

                if (activity != null) {

                    activity.navigateToHeadset();
                }
                break;
            }
        }
    }

    @Override
    public void setMessage(@Nullable String Message) {
    }
}
