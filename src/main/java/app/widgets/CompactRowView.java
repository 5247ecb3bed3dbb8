/*
 * Row view that passes its state to its switch binding: setSelected sets the binding's enabled
 * value and setIsLastItem its checked value.
 */
package app.widgets;

import android.widget.LinearLayout;

import app.ui.binding.SwitchItemBinding;

public class CompactRowView extends LinearLayout {
	public int nameRes;
	public SwitchItemBinding binding;
	
	public int getNameRes() {
		return nameRes;
	}

    public void setIsLastItem(boolean isLastItem) {
        binding.setChecked(isLastItem);
    }
	
	@Override
	public void setSelected(boolean selected) {
		binding.setEnabled(selected);
	}
	
	public void reset() {
	
	}

	protected CompactRowView() {
		super(null);
	}
}
