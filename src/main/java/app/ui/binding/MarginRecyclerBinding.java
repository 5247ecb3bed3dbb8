/*
 * Binds a layout of a FrameLayout root, a header view, an ImageView and a RecyclerView to an int
 * position. setPosition stores the value, sets bit 0x1 and requests a rebind. executeBindings then
 * copies position into the top margin of both the header and the image. The header and
 * RecyclerView go to the superclass, and the header and position fields are inherited.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

public class MarginRecyclerBinding extends PopupCustomActionsBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView imageView;
    public long dirtyFlags = -1;

    static {
        // Only the RecyclerView is found by id, into slot 3; slots 0 to 2 hold the frame, header
        // and image.
        viewIdMap.put(R.id.recycler, 3);
    }

    public MarginRecyclerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    // views are mapped once and handed on, so the super call can use them
    private MarginRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (RecyclerView) bindings[3]);
        this.header.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, and with the position bit 0x1 it makes up the 0x3 mask
            // in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // reports whether bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int position = 0;
        int marginValue = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        position = this.position;

        // With neither bit set, marginValue stays 0, but the block below is skipped too, so no
        // margin is reset.
        if ((dirtyFlags & 0x3L) != 0) {
            marginValue = (int) position;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both parents must supply MarginLayoutParams or the cast throws. Margins are in
            // pixels: position 24 gives both views a top margin of 24 px, and the left, right and
            // bottom margins are copied back unchanged.
            ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) this.header.getLayoutParams();
            headerParams.setMargins(headerParams.leftMargin, marginValue, headerParams.rightMargin, headerParams.bottomMargin);
            // Handing the edited params back through setLayoutParams requests a new layout;
            // changing the fields in place would not.
            this.header.setLayoutParams(headerParams);
            ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) this.imageView.getLayoutParams();
            imageParams.setMargins(imageParams.leftMargin, marginValue, imageParams.rightMargin, imageParams.bottomMargin);
            this.imageView.setLayoutParams(imageParams);
        }
    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
}
