/*
 * Shows a full-screen info page about the custom button for the connected headset, and closes
 * itself when there is no headset or the connection changes. onCreate inflates the layout, binds
 * the activity to it, then picks the text by headset model while always showing the same themed
 * icon.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton;

import android.os.Bundle;
import android.view.WindowManager;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.LearnMoreBinding;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.bluetooth.device.Headset;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

import androidx.databinding.DataBindingUtil;

public class LearnMoreActivity extends BaseHeadsetActivity {
    public LearnMoreBinding binding;

    @Override
    public void onConnectionChanged() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_learn_more);
        binding.setActivity(this);

        final Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // With no connected headset there is nothing to describe, so the activity finishes through
        // onConnectionChanged and never reaches the model lookup, which would dereference null.
        if (headset == null) {
            onConnectionChanged();
            return;
        }
        // the model at ordinal 3 has its own info text
        final int textRes = headset.model.ordinal() != 3 ? R.string.tour_cb_text : R.string.custom_info_6100;
        binding.image.setImageDrawable(DrawableUtils.getThemedDrawable(this, R.attr.iconCustomButtonInfo6100));
        binding.text.setText(textRes);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] {"My Headset", "Headset Settings", "My Tap", "Learn More"};
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    public void close() {
        finish();
    }
}
