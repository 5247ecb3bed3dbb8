/*
 * Abstract selectable row whose click hands itself to its group controller; subclasses supply the
 * value, icon, text, title and selected-state display.
 */
package app.headset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class RadioItemView<T> extends LinearLayout {
    public SelectionListener selectionListener;

    public interface SelectionListener {
    }

    public abstract T getPrvValue();

    public abstract void setPrvIcon(int iconRes);

    public abstract void setPrvText(String text);

    public abstract void setPrvTitle(String title);

    public abstract void setPrvValue(T value);

    @Override
    public abstract void setSelected(boolean selected);

    public RadioItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnClickListener(view -> {
            // Any listener set must be a RadioGroupController, because the click casts it to call
            // selectItem; with none set, clicks do nothing.
            SelectionListener listener = this.selectionListener;
            if (listener != null) {
                ((RadioGroupController) listener).selectItem(this);
            }
        });
    }

    @Override
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    public final void setRadioSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
