/*
 * Drawer entry view that holds a label resource, a target activity class and a selected flag,
 * binds itself to its layout, and reports taps through notifyListener to an optional listener.
 * Selection shows both as the view's activated state and as a bold or regular label font.
 */
package app.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalbebex.backbeatcompanion.R;

import app.headset.ui.BaseHeadsetActivity;
import app.ui.binding.DrawerItemBinding;

import androidx.core.content.res.ResourcesCompat;

public class HeadsetItemView extends LinearLayout {
	public int nameRes;
	public boolean selected;
	public Class<? extends BaseHeadsetActivity> activityClass;
	public DrawerItemBinding binding;
	public OnItemSelectedListener listener;

	public interface OnItemSelectedListener {
		void onItemSelected(HeadsetItemView item);
	}

	public HeadsetItemView(Context context, int nameRes, boolean selected, Class<? extends BaseHeadsetActivity> activityClass, OnItemSelectedListener listener) {
		super(context);

		this.nameRes = nameRes;
		this.selected = selected;
		this.activityClass = activityClass;
		this.listener = listener;

		LayoutInflater inflater = LayoutInflater.from(context);
		binding = DrawerItemBinding.inflate(inflater, this, true);
		binding.setItem(this);
		binding.label.setTypeface(ResourcesCompat.getFont(context, selected ? R.font.lato_black : R.font.lato_regular));

		setActivated(selected);
	}

	public void notifyListener() {
		if (listener != null) {
			listener.onItemSelected(this);
		}
	}

	public Class<? extends BaseHeadsetActivity> getActivityClass() {
		return activityClass;
	}

	public int getNameRes() {
		return nameRes;
	}

    /**
     * Returns the stored flag, because setSelected never passes the value on to the superclass.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

	public void setIsLastItem(boolean isLastItem) {
		// Sets the binding's selected variable, which is separate from this view's selected field.
		binding.setSelected(isLastItem);
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		setActivated(selected);
		binding.label.setTypeface(ResourcesCompat.getFont(getContext(), selected ? R.font.lato_black : R.font.lato_regular));
		// Sets this view on the binding again so bound expressions are evaluated with the new
		// flag.
		binding.setItem(this);
	}
}
