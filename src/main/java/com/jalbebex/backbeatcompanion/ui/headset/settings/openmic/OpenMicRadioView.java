/*
 * A radio list item that carries a Headset.PlaybackState value and shows an icon, a title and a
 * subtitle through a generated binding. The constructor reads these from BasePltRadioView styled
 * attributes and routes them through setPrvIcon, setPrvTitle and setPrvText, each of which writes
 * a binding variable. Selection is shown by running the icon drawable's transition forward or
 * backward over 150 ms.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.openmic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.ui.binding.RadioViewGeneralBinding;
import app.support.DrawableUtils;
import app.headset.ui.widget.RadioItemView;

public class OpenMicRadioView extends RadioItemView<Headset.PlaybackState> {

  public Headset.PlaybackState value;
  public RadioViewGeneralBinding binding;

  public OpenMicRadioView(final Context context) {
    this(context, null);
  }

  public OpenMicRadioView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    binding = RadioViewGeneralBinding.inflate(LayoutInflater.from(context), this, true);

    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasePltRadioView);
    // Indexes 0, 2 and 1 follow the styleable's attribute order. A missing icon yields resource id
    // 0.
    final int iconResId = typedArray.getResourceId(0, 0);
    final String title = typedArray.getString(2);
    final String subtitle = typedArray.getString(1);

    setPrvIcon(iconResId);
    setPrvTitle(title);
    setPrvText(subtitle);
    // Recycled only after all values are read, since the array cannot be used afterwards.
    typedArray.recycle();
  }

  @Override
  public void setPrvIcon(int iconResId) {
    binding.setIcon(DrawableUtils.getTintedDrawable(getContext(), iconResId, R.attr.colorContentPrimary));
  }

  @Override
  public void setPrvTitle(String title) {
    binding.setTitle(title);
  }

  @Override
  public void setPrvText(String text) {
    binding.setSubtitle(text);
  }

  @Override
  public void setSelected(boolean selected) {
    // Requires the icon view's drawable to be a TransitionDrawable; any other drawable fails the
    // cast.
    if (selected) {
      ((TransitionDrawable)binding.iconView.getDrawable()).startTransition(150);
    } else {
      ((TransitionDrawable)binding.iconView.getDrawable()).reverseTransition(150);
    }
  }

  @Override
  public Headset.PlaybackState getPrvValue() {
    return value;
  }

  @Override
  public void setPrvValue(Headset.PlaybackState playbackState) {
    // Only stores the value; the display is unchanged.
    this.value = playbackState;
  }
}
