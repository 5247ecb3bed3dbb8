/*
 * A LinearLayout that inflates its gradient layout through data binding and gives the binding a
 * reference to itself. setGlValue forwards an integer position to the binding, which handles the
 * presentation.
 */
package com.jalbebex.backbeatcompanion.ui.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.ui.binding.GradientLayoutBinding;

public class GradientLayout extends LinearLayout {

    public GradientLayoutBinding binding;

    public GradientLayout(Context context) {
        this(context, null);
    }

    public void setGlValue(int position) {
        // The binding receives the position as is. This class applies no range check.
        binding.setPosition(position);
    }

    public GradientLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = GradientLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setGradientLayout(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the inner frame layout clips its content to its outline.
            binding.frameLayout.setClipToOutline(true);
        }
    }


}
