/*
 * Binds a learn-more layout whose PltButton closes the current LearnMoreActivity. The button gets
 * a CallbackClickListener on a full rebind, and a click comes back through onItemClick, which
 * reads mActivity at that moment. setActivity therefore changes no view; it marks its bit and
 * requests a rebind, and executeBindings clears every bit but acts only on the full-rebind bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.LearnMoreActivity;

/**
 * Binds the learn-more button. A click calls close on the bound activity. The bits are 0x1
 * for activity and 0x2 for a full rebind.
 */
public class LearnMoreButtonBinding extends LearnMoreBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // image and text are found by id into slots 2 and 3 and handed to the superclass; slots 0
        // and 1, the root and the button, come from layout tags.
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.text, 3);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final PltButton mboundView1;
    // variables
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCb1;

    public LearnMoreButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LearnMoreButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.jalbebex.backbeatcompanion.ui.common.PltButton) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        // listeners
        mCb1 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable LearnMoreActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
                mDirtyFlags = 0x2L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener created once in the constructor is set only on a full rebind. Example:
        // after setActivity alone the flags are 0x1, 0x1 & 0x2 is 0, and the button keeps the
        // listener it already has.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCb1);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        LearnMoreActivity activity = mActivity;

        // sourceId is not checked because only one listener exists; a click before setActivity, or
        // after it is given null, does nothing.
        if (activity != null) {

            activity.close();
        }
    }
}
