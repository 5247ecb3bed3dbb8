/*
 * Binds the navigation menu layout to a MenuFragment. Three icon views receive click listeners
 * that route to the fragment's social-link methods. setFragment only stores the fragment and sets
 * bit 0x1, while listeners are attached only on the full-refresh bit 0x2 from invalidateAll,
 * because they read the current fragment at click time. onItemClick picks the fragment method by
 * the listener's source id and does nothing while the fragment is null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.navigation.MenuFragment;

public class MenuBinding extends MenuFragmentBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The items container has no binding expression, so its id fixes it to slot 4, which the
        // parent constructor receives.
        sViewsWithIds.put(R.id.items_container, 4);
    }
    // views
    public final ScrollView scrollView;
    public final ImageView bluetoothIcon;
    public final ImageView settingsIcon;
    public final ImageView closeIcon;
    // variables

    @Override
    public void setFragment(MenuFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    // listeners
    public final View.OnClickListener instagramClickListener;
    public final View.OnClickListener twitterClickListener;
    public final View.OnClickListener facebookClickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public MenuBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are mapped: the scroll view in 0, the three icons in 1 to 3 and the items
        // container in 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.bluetoothIcon = (ImageView) bindings[1];
        this.bluetoothIcon.setTag(null);
        this.settingsIcon = (ImageView) bindings[2];
        this.settingsIcon.setTag(null);
        this.closeIcon = (ImageView) bindings[3];
        this.closeIcon.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener carries its own source id, and onItemClick uses that id to choose
        // openInstagram (2), openTwitter (3) or openFacebook (1).
        this.instagramClickListener = new CallbackClickListener(this, 2);
        this.twitterClickListener = new CallbackClickListener(this, 3);
        this.facebookClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-refresh bit is tested here. A later setFragment sets 0x1, which this mask
        // ignores, because the listeners already look the fragment up when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.bluetoothIcon.setOnClickListener(facebookClickListener);
            this.settingsIcon.setOnClickListener(instagramClickListener);
            this.closeIcon.setOnClickListener(twitterClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The field is read at click time, so a click after setFragment reaches the new fragment
        // even before any rebind has run.
        MenuFragment fragment = this.fragment;
        boolean fragmentJavaLangObjectNull = false;

        // A source id that matches no case leaves the click ignored.
        switch(sourceId) {
            case 2: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openInstagram();
                }
                break;
            }
            case 3: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openTwitter();
                }
                break;
            }
            case 1: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openFacebook();
                }
                break;
            }
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
