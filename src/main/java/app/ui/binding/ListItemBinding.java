/*
 * Binds one SettingsItem row: icon, title resource, optional summary text, optional thumbnail and
 * a divider, plus a click on the whole row. setSelected raises dirty bit 1, setItem bit 2 and
 * invalidateAll bit 4. executeBindings uses mask 5 (selection or full) for the divider, mask 6
 * (item or full) for the text and images, and bit 4 alone for attaching the click listener. A
 * click travels from the root through CallbackClickListener to onItemClick, which calls the item's
 * own listener.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.headset.settings.SettingsItem;
import app.ui.click.CallbackClickListener;

public class ListItemBinding extends SettingsItemBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener clickListener;
    public final View divider;
    public final ImageView icon;
    public long mDirtyFlags = -1L;
    public final TextView subtitleText;
    public final ImageView thumbnail;
    public final TextView titleText;

    public ListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[0]);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.thumbnail = (ImageView) bindings[4];
        this.thumbnail.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.root.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Created once with callback id 1; because it never changes, it is attached only during a
        // full rebind rather than on every item change.
        this.clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setItem(SettingsItem item) {
        this.item = item;
        synchronized (this) {
            // Bit 2 marks the item as changed; bits already set are kept, so pending work is
            // merged.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            // Bit 1 marks the selection as changed and causes only the divider to be redrawn.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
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
            // Replaces the mask with bit 4; because masks 5 and 6 both include it, a full rebind
            // rewrites every view and reattaches the listener.
            this.mDirtyFlags = 4L;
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
        boolean selected = this.selected;
        int title = 0;
        int summary = 0;
        int image = 0;
        boolean iconVisible = false;
        int flags = 0;
        int title1 = 0;
        String description = null;
        Drawable drawable = null;
        SettingsItem item = this.item;
        if ((dirtyFlags & 5) != 0) {
            if ((dirtyFlags & 5) != 0) {
                if (selected) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // A selected row hides its divider with INVISIBLE (4), which keeps its space;
            // otherwise it uses VISIBLE (0). For example, setSelected(true) sets bit 1, mask 5
            // matches, and the divider gets 4.
            if (selected) {
                flags = 4;
            } else {
                flags = 0;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // With a null item every value keeps its default: resource ids 0, summary and drawable
            // null, and highlighted treated as false.
            if (item != null) {
                image = item.iconRes;
                title1 = item.titleRes;
                description = item.summary;
                drawable = item.icon;
                iconVisible = item.highlighted;
            }
            if ((dirtyFlags & 6) != 0) {
                if (iconVisible) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            boolean descriptionEmpty = TextUtils.isEmpty(description);
            // title here holds the thumbnail's visibility: VISIBLE (0) for a highlighted item,
            // GONE (8) otherwise.
            title = iconVisible ? 0 : 8;
            if ((dirtyFlags & 6) != 0) {
                if (descriptionEmpty) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            // TextUtils.isEmpty treats null and an empty string alike, so an item without a
            // summary hides the subtitle with GONE (8) and removes its space; any non-empty
            // summary gives VISIBLE (0).
            summary = descriptionEmpty ? 8 : 0;
        }
        if ((dirtyFlags & 6) != 0) {
            this.icon.setImageResource(image);
            this.titleText.setText(title1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, description);
            this.subtitleText.setVisibility(summary);
            this.thumbnail.setImageDrawable(drawable);
            this.thumbnail.setVisibility(title);
        }
        if ((dirtyFlags & 5) != 0) {
            this.divider.setVisibility(flags);
        }
        // Only a full rebind attaches the listener; later setItem calls reuse it.
        if ((dirtyFlags & 4) != 0) {
            this.root.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int index, android.view.View view) {
        SettingsItem item = this.item;
        if (item != null) {
            SettingsItem.ItemClickListener clickListener = item.clickListener;
            if (clickListener != null) {
                clickListener.onClick(item);
            }
        }
    }
}
