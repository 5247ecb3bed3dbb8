/*
 * Data binding for the apps screen. It maps the drawer, toolbar and the list and footer containers
 * from the layout, and routes clicks on the two containers to the bound activity. Clicks go
 * through two callback listeners built with ids 1 and 2, and onItemClick switches on those ids.
 * The activity variable is read only at click time, so setting it never touches views.
 * executeBindings attaches the listeners after a full invalidation, which the constructor requests
 * once.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.apps.AppsActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

import app.ui.click.CallbackClickListener;

public class AppsActivityBinding extends AppsBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the toolbar is found by id, in slot 3; mapBindings resolves the other slots from
        // the layout itself.
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    // views
    @NonNull
    public final LinearLayout appsListContainer;
    @NonNull
    public final LinearLayout appsFooterContainer;
    // listeners
    @Nullable
    public final View.OnClickListener footerClickListener;
    @Nullable
    public final View.OnClickListener listClickListener;
    /**
     * Bit 0x01 marks a new activity and bit 0x02 a full invalidation. The initial -1 keeps a
     * rebind pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public AppsActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AppsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DrawerLayout) bindings[0]
                , (PltToolbar) bindings[3]
        );
        this.appsListContainer = (LinearLayout) bindings[1];
        this.appsListContainer.setTag(null);
        this.appsFooterContainer = (LinearLayout) bindings[2];
        this.appsFooterContainer.setTag(null);
        // drawerLayout was assigned from slot 0 by the superclass constructor, so its tag can be
        // cleared here.
        this.drawerLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        footerClickListener = new CallbackClickListener(this, 2);
        // Ids 1 and 2 match the cases in onItemClick: 1 for the list container, 2 for the footer.
        listClickListener = new CallbackClickListener(this, 1);
        // Sets the full-invalidation bit, so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    /**
     * Sets the activity.
     *
     * @param activity the activity to use as variable activity in the binding.
     */
    @Override
    public void setActivity(@Nullable AppsActivity activity) {
        // Only bit 0x01 is set, and executeBindings never tests it. No view changes; the next
        // click simply uses the new activity.
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x02L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation. For example, flags of 0x01 after
        // setActivity skip this block, while 0x02 or 0x03 run it.
        if ((dirtyFlags & 0x02L) != 0L) {
            appsListContainer.setOnClickListener(listClickListener);
            appsFooterContainer.setOnClickListener(footerClickListener);
        }
    }

    @Override
    public final void onItemClick(int item, View view) {
        // activity
        final AppsActivity androidActivity = activity;
        // activity != null
        final boolean androidActivityJavaLangObjectNull = (androidActivity != null);
        // A click while no activity is set is dropped, and ids other than 1 and 2 fall through the
        // switch unhandled.
        if (androidActivityJavaLangObjectNull) {
            switch (item) {
                case 1:
                    androidActivity.noOp();
                    break;
                case 2:
                    androidActivity.openTiles();
                    break;
            }
        }
    }

}
