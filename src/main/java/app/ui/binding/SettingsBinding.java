/*
 * Binds the app settings screen, with mapBindings filling seven slots. Slot 0 is the top
 * DrawerLayout, slot 1 an inner LinearLayout and slot 2 a title TextView, both tagged. Slots 3 to
 * 6 hold the toolbar, the switch_analytics and switch_fmh switches and a logo, found by id.
 * setActivity raises bit 1 and invalidateAll bit 2; executeBindings copies the activity's theme
 * name into the title when either is set and attaches the click listener on a full rebind.
 * Clicking the inner layout calls openThemeSwitcher on the current activity.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.click.CallbackClickListener;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.jalbebex.backbeatcompanion.ui.settings.AppSettingsActivity;

public class SettingsBinding extends ActivitySettingsBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;
    public final LinearLayout root;
    public final TextView title;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.switch_analytics, 4);
        sViewsWithIds.put(R.id.switch_fmh, 5);
        sViewsWithIds.put(R.id.plt_logo, 6);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast takes the slot that the id table assigns: 6 logo, 4 analytics switch, 5 the
        // switch_fmh switch, 3 toolbar.
        super(bindingComponent, view, 0, (DrawerLayout) bindings[0], (ImageView) bindings[6], (PltSwitch) bindings[4], (PltSwitch) bindings[5], (PltToolbar) bindings[3]);
        // This root is the inner layout at slot 1, not the DrawerLayout at the top, and it is the
        // view that receives clicks.
        this.root = (LinearLayout) bindings[1];
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.drawer.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setActivity(AppSettingsActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AppSettingsActivity activity = this.activity;
        String title = null;
        // Mask 3 covers a new activity and a full rebind; with no activity the title stays null
        // and the TextView is given null. For example, setActivity right after construction leaves
        // the mask at 3, so the title and the listener are applied in one pass.
        if ((dirtyFlags & 3) != 0 && activity != null) {
            title = activity.getThemeName();
        }
        if ((dirtyFlags & 2) != 0) {
            this.root.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
    }

    @Override
    public final void onItemClick(int index, android.view.View view) {
        AppSettingsActivity activity = this.activity;
        // Nothing happens if no activity has been set.
        if (activity != null) activity.openThemeSwitcher();
    }
}
