/*
 * Concrete row binding that shows the language name and hides a selection indicator on the
 * selected row. Four views are mapped: the checkmark is found by id at slot 3, and the root, text
 * and indicator are found by tag. setLanguage stores the language and sets bit 2, and
 * invalidateAll sets the full flag 4. executeBindings applies language changes under mask 6 and
 * selection under mask 5.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset.Language;

import com.jalbebex.backbeatcompanion.R;

public class ListItemLanguageBindingImpl extends ListItemLanguageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_checkmark, 3);
    }

    public final TextView text;
    public final View selectedIndicator;

    public long mDirtyFlags = -1L;

    public ListItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (LinearLayout) bindings[0]);

        this.text = (TextView) bindings[1];
        this.text.setTag(null);

        this.selectedIndicator = (View) bindings[2];
        this.selectedIndicator.setTag(null);

        this.root.setTag(null);

        // The root parameter gets the tag; the root field set by the superclass holds slot 0.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void setLanguage(Language variable) {
        this.language = variable;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4;
        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }

        // flag: 1
        final boolean selected = this.selected;
        // flag: 2
        final Language language = this.language;
        int textLanguageName = 0;
        int selectedIndicatorVisibilityInt;
        // No setter here sets bit 1, so after the first pass only the full flag 4 refreshes the
        // indicator from the selected field.
        if((dirtyFlags & 5) != 0) {
            // Bits 8 and 16 only record which branch was taken and are tested nowhere.
            dirtyFlags |= selected
                    ? 16l
                    : 8l;
            // the indicator keeps its space but is hidden for the selected item
            selectedIndicatorVisibilityInt = selected
                    ? 4
                    : 0;
        } else {
            selectedIndicatorVisibilityInt = 0;
        }
        if ((dirtyFlags & 6) != 0) {
            // The int that y.a returns for the language goes to TextView.setText(int), which
            // treats it as a string resource id. It is only computed when the language changed or
            // a full rebind is pending.
            textLanguageName = f.x.y.a(language);
        }
        if((dirtyFlags & 6) != 0) {
            this.text.setText(textLanguageName);
        }
        // Example: with selected true the value is 4, View.INVISIBLE; with false it is 0,
        // View.VISIBLE.
        if ((dirtyFlags & 5) != 0) {
            this.selectedIndicator.setVisibility(selectedIndicatorVisibilityInt);
        }
    }
}
