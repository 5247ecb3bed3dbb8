/*
 * Radio option row for an EQ preset that shows an icon, a title and a description through an
 * inflated binding, and animates its icon on selection. The preset it stands for is held in a
 * field that the radio group reads back.
 */
package app.settings.eq;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset.EqPreset;
import app.headset.ui.widget.RadioItemView;
import app.support.DrawableUtils;
import app.ui.binding.RadioViewGeneralBinding;

public class EqOptionView extends RadioItemView<EqPreset> {
    public RadioViewGeneralBinding binding;
    public EqPreset value;

    public EqOptionView(Context context) {
        super(context, null);
        binding = RadioViewGeneralBinding.inflate(LayoutInflater.from(context), this, true);
        // Defaults come from the BasePltRadioView style with no attribute set: index 0 gives the
        // icon, 2 the title and 1 the text, and EqFragment later replaces all three.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.BasePltRadioView);
        setPrvIcon(a.getResourceId(0, 0));
        setPrvTitle(a.getString(2));
        setPrvText(a.getString(1));
        a.recycle();
    }

    @Override
    public void setPrvIcon(int icon) {
        // The icon is tinted with the theme's primary content color.
        binding.setIcon(DrawableUtils.getTintedDrawable(getContext(), icon, R.attr.colorContentPrimary));
    }

    @Override
    public void setPrvText(String subtitle) {
        binding.setTitle(subtitle);
    }

    @Override
    public void setPrvTitle(String title) {
        binding.setSubtitle(title);
    }

    @Override
    public void setSelected(boolean selected) {
        // The icon drawable must be a TransitionDrawable or the cast throws; the transition runs
        // forward over 150 ms on select and back on deselect.
        if (selected)
            ((TransitionDrawable) binding.iconView.getDrawable()).startTransition(150);
        else
            ((TransitionDrawable) binding.iconView.getDrawable()).reverseTransition(150);
    }

    @Override
    public EqPreset getPrvValue() {
        return value;
    }

    @Override
    public void setPrvValue(EqPreset value) {
        this.value = value;
    }
}
