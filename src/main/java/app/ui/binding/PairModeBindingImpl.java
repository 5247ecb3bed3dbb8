/*
 * Binds the pair mode instructions screen. Each setter stores its value, sets its dirty bit and
 * asks for a rebind; executeBindings later copies the marked values onto the title, subtitle,
 * description, button and image views. The dirty bits are read and cleared together under the
 * object lock, so a setter that runs during a binding pass either lands in that pass or leaves its
 * bit for the next one. The button's click listener is attached only on a full rebind, and a click
 * goes through onItemClick to the activity stored by setActivity.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.pairing.PairModeInstructionsActivity;

import app.ui.click.CallbackClickListener;

/**
 * Binding for activity_pair_mode_instructions. Bits: 0x1 activity, 0x2 title, 0x4 subtitle,
 * 0x8 description, 0x10 button, 0x20 image, 0x40 full rebind. A text left at 0 is not set, so a
 * model without instructions shows empty texts.
 */
public class PairModeBindingImpl extends PairModeBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView descriptionView;
    // listeners
    public final View.OnClickListener mCallback;

    public PairModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, then image, title, subtitle, description and button by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The button comes from slot 5 and is handed to the base class, which owns actionButton; the
     * casts below must match the slot each view was mapped to.
     */
    private PairModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PltButton) bindings[5]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.descriptionView = (TextView) bindings[4];
        this.descriptionView.setTag(null);
        // Tagging the root with the dataBinding id lets the library find this binding again from
        // its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listener is made once here and attached in executeBindings; a click on it calls back
        // into onItemClick.
        mCallback = new CallbackClickListener(this, 1);
        // Sets the full rebind bit, so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void setActivity(@Nullable PairModeInstructionsActivity Activity) {
        // No check in executeBindings tests bit 0x1 on its own, so a new activity changes no view;
        // it is only read when the button is clicked.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTitleRes(int TitleRes) {
        // A value of 0 is stored like any other, but executeBindings then leaves the title's
        // current text as it is.
        this.mTitleRes = TitleRes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setSubtitleRes(int SubtitleRes) {
        this.mSubtitleRes = SubtitleRes;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setDescriptionRes(int DescriptionRes) {
        this.mDescriptionRes = DescriptionRes;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setButtonRes(int ButtonRes) {
        this.mButtonRes = ButtonRes;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setImage(@Nullable Drawable Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value that is kept until
            // invalidateAll runs in the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x40. Every check in
                // executeBindings includes 0x40, so a full rebind refreshes each view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a bit set after this point waits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, setTitleRes(id) leaves the flags at 0x2, and 0x2 & 0x42 is not zero, so the
        // text is set. With mTitleRes at 0 the view keeps its text.
        if ((dirtyFlags & 0x42L) != 0 && mTitleRes != 0) {
            this.titleView.setText(mTitleRes);
        }
        if ((dirtyFlags & 0x44L) != 0 && mSubtitleRes != 0) {
            this.subtitleView.setText(mSubtitleRes);
        }
        if ((dirtyFlags & 0x48L) != 0 && mDescriptionRes != 0) {
            this.descriptionView.setText(mDescriptionRes);
        }
        if ((dirtyFlags & 0x50L) != 0 && mButtonRes != 0) {
            this.actionButton.setText(mButtonRes);
        }
        // Unlike the texts, the image is written even when mImage is null, which clears the
        // drawable.
        if ((dirtyFlags & 0x60L) != 0) {
            this.imageView.setImageDrawable(mImage);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionButton.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The button goes on to pairing; a click before setActivity does nothing.
        PairModeInstructionsActivity activity = mActivity;
        // The activity is read once into a local, so the null check and the call see the same
        // value.
        if (activity != null) {
            activity.finishWithSuccess();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
