/*
 * Binds the volume activity layout and routes clicks on the action button back to the bound
 * VolumeActivity. The constructor maps three views (root layout, action button, toolbar) and
 * creates a CallbackClickListener that calls onItemClick on this binding. It then marks a full
 * rebind, and executeBindings attaches that listener only on a full rebind. The activity is read
 * at click time, so setActivity only stores it and sets bit 1, which executeBindings never tests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.VolumeActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public class ActivityVolumeBinding extends VolumeActivityBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id, at slot 2; slots 0 and 1 are found through their layout
        // tags.
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public final LinearLayout rootLayout;
    public final PltButton actionButton;

    /**
     * Created once in the constructor and reused on every full rebind, so the button is given the
     * same listener instance each time.
     */
    public final View.OnClickListener volumeClickListener;

    public long mDirtyFlags = -1L;

    public ActivityVolumeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityVolumeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PltToolbar) bindings[2]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.actionButton = (PltButton) bindings[1];
        this.actionButton.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners
        volumeClickListener = new CallbackClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs while the views
        // update marks a fresh pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }

        // full rebind: attach the click listener
        if((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(volumeClickListener);
        }
    }

    @Override
    public void setActivity(VolumeActivity variable) {
        this.mActivity = variable;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The label is ignored because this binding has a single listener; a click before setActivity,
     * or after it is given null, does nothing.
     */
    @Override
    public final void onItemClick(int label, View originView) {
        // activity
        VolumeActivity activity = this.mActivity;
        // activity != null
        boolean javaLangObjectNull = false;

        javaLangObjectNull = (activity) != (null);
        if (javaLangObjectNull) {
            activity.close();
        }
    }

}
