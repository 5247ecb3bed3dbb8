/*
 * Keeps one selected item among a fixed set of RadioItemView entries and reports each new
 * selection's value to the ValueListener. Each item passes its clicks here through the selection
 * listener set in the constructor; selectValue selects by value from code.
 */
package app.headset.ui.widget;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupController<U> implements RadioItemView.SelectionListener {
    public ValueListener listener;
    public RadioItemView<U> selectedItem;
    public List<RadioItemView<U>> items = new ArrayList();

    public interface ValueListener<T> {
        void onValueSelected(T value);
    }

    @SafeVarargs
    public RadioGroupController(RadioItemView<U>... radioItemViews) {
        for (RadioItemView<U> radioItemView : radioItemViews) {
            this.items.add(radioItemView);
            radioItemView.setRadioSelectionListener(this);
        }
    }

    public void selectValue(U value) {
        for (RadioItemView<U> radioItemView : this.items) {
            // The value must be non-null, since equals is called on it; with no match the
            // selection stays as it was.
            if (value.equals(radioItemView.getPrvValue())) {
                selectItem(radioItemView);
                return;
            }
        }
    }

    public <V> void selectItem(RadioItemView<V> radioItemView) {
        RadioItemView<U> current = this.selectedItem;
        if (current != null) {
            // Reselecting the current item returns early, so the listener is not told twice.
            if (current != radioItemView) {
                current.setSelected(false);
            } else {
                return;
            }
        }
        this.selectedItem = (RadioItemView<U>) radioItemView;
        radioItemView.setSelected(true);
        ValueListener valueListener = this.listener;
        if (valueListener != null) {
            valueListener.onValueSelected(radioItemView.getPrvValue());
        }
    }
}
