/*
 * Binds the feature_toggle views: the title and subtitle strings go into the two text views, and
 * clicks on those text views select the left or right side of the current PltFeatureToggle. Each
 * setter stores its value, sets its own dirty bit (title 0x1, toggle 0x2, subtitle 0x4) and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose bits are set. Bit 0x8 marks a full rebind and is the only one that installs
 * the click listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;

public class FeatureToggleItemBinding extends FeatureToggleBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id toggle goes to slot 3 and becomes the superclass divider field; slots 1
        // and 2 are the title and subtitle text views, found by their layout tags.
        sViewsWithIds.put(R.id.toggle, 3);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;
    // variables
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCb1;
    @Nullable
    public final android.view.View.OnClickListener mCb2;

    public FeatureToggleItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeatureToggleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        // listeners
        mCb1 = new CallbackClickListener(this, 1);
        // The numbers 1 and 2 come back as sourceId in onItemClick, which is how the one callback
        // tells the two listeners apart.
        mCb2 = new CallbackClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // OR keeps bits that other setters set earlier and that still wait for the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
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
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setToggle(@Nullable PltFeatureToggle Toggle) {
        this.mToggle = Toggle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock the setters use means a setter running during
        // the view updates leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;

        // 0x9 is the title bit or a full rebind. Example: after setTitle alone the flags are 0x1,
        // so only the title view changes and a subtitle set earlier is not written again.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleView.setOnClickListener(mCb1);
            this.subtitleView.setOnClickListener(mCb2);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // The toggle is read when the click arrives, so setToggle needs no view update and no mask
        // in executeBindings tests 0x2. A click with no toggle set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                PltFeatureToggle toggle = mToggle;

                if (toggle != null) {

                    toggle.selectLeft();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PltFeatureToggle toggle = mToggle;

                if (toggle != null) {

                    toggle.selectRight();
                }
                break;
            }
        }
    }
}
