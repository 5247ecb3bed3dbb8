/*
 * Custom radio option for the touch-control settings that shows an icon, a title and a subtitle
 * through an inflated data-binding layout and carries a Boolean value for its radio group;
 * selection is shown by running the icon's transition forward or back.
 */
package app.ui.settings.headset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;

import app.headset.ui.widget.RadioItemView;
import app.support.DrawableUtils;
import app.ui.binding.RadioViewGeneralBinding;

public class TouchControlRadioView extends RadioItemView<Boolean> {

    public RadioViewGeneralBinding binding;

    public Boolean value;

    public TouchControlRadioView(Context context) {
        super(context, null);
        binding = RadioViewGeneralBinding.inflate(LayoutInflater.from(context), this, true);
        // Defaults come from the style attributes by index in R.styleable order; the TypedArray
        // must be recycled.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.BasePltRadioView);
        setPrvIcon(ta.getResourceId(0, 0));
        setPrvTitle(ta.getString(2));
        setPrvText(ta.getString(1));
        ta.recycle();
    }

    @Override
    public void setPrvIcon(int newIcon) {
        // setSelected casts the drawable on iconView to TransitionDrawable, so whatever drawable
        // this binds must be one or selecting the view throws ClassCastException.
        binding.setIcon(DrawableUtils.getTintedDrawable(getContext(), newIcon, R.attr.colorContentPrimary));
    }

    @Override
    public void setPrvText(String text) {
        // Text and title are crossed on the binding: setPrvText fills the title slot and
        // setPrvTitle fills the subtitle slot.
        binding.setTitle(text);
    }

    @Override
    public void setPrvTitle(String title) {
        binding.setSubtitle(title);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selecting runs the icon transition forward over 150 ms and deselecting runs it back over
        // the same time.
        if (selected) {
            ((TransitionDrawable) binding.iconView.getDrawable()).startTransition(150);
        } else {
            ((TransitionDrawable) binding.iconView.getDrawable()).reverseTransition(150);
        }
    }

    @Override
    public Boolean getPrvValue() { return value; }

    @Override
    public void setPrvValue(Boolean value) {
        this.value = value;
    }
}
