/*
 * Shows the custom button's volume screen, which closes on the toolbar's close icon, on back, or
 * when the headset connection changes. Only close() reports RESULT_OK; back and the toolbar icon
 * finish without setting a result, so the caller gets the default cancelled result.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton;

import android.os.Bundle;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.VolumeActivityBinding;
import app.support.DrawableUtils;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

import androidx.databinding.DataBindingUtil;

public class VolumeActivity extends BaseHeadsetActivity {

    public VolumeActivityBinding binding;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_volume);
        binding.setActivity(this);

        binding.toolbar.setNavigationIcon(
                DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] {"My Headset", "Headset Settings", "My Tap", "Volume"};
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public void onConnectionChanged() {
        // The base class handles the change first, then this screen closes.
        super.onConnectionChanged();
        finish();
    }

    public void close() {
        setResult(RESULT_OK);
        finish();
    }
}
