/*
 * Hosts settings fragments under a toolbar whose button closes at the root and goes back deeper in
 * the stack, and manages a warning overlay tied to whether a headset is connected. onCreate hides
 * the overlay only when a device is already connected, then shows SettingsFragment. The back
 * stack, connection and device callbacks pass the overlay to y.a, chosen by whether the top
 * fragment, always cast to TitledFragment, reports itself collapsible.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.ToolbarLayoutBinding;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.headset.settings.SettingsFragment;
import app.headset.settings.TitledFragment;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.bluetooth.device.Headset;

import androidx.databinding.DataBindingUtil;
import f.x.y;

public class HeadsetSettingsActivity extends BaseHeadsetActivity {
    public static final String EXTRA_SETTING = HeadsetSettingsActivity.class.getCanonicalName() + ".extra.SETTING";
    public static final String EXTRA_SETTING_NAME = HeadsetSettingsActivity.class.getCanonicalName() + ".extra.SETTING_NAME";

    public ToolbarLayoutBinding binding;
    /**
     * Holds the last headset accepted by onDeviceChanged; a new one replaces it only when none is
     * held or when the first addresses match.
     */
    public Headset currentItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ToolbarLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_headset_settings);
        // Routing through onBackPressed keeps the back-press listener check in effect for the
        // toolbar button.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // With no connected headset, the overlay keeps the visibility the layout gives it.
        if (headset != null)
            binding.warningOverlay.setVisibility(View.GONE);

        try {
            replaceFragment(getHomeFragmentClass().newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets the close icon, whatever the back stack depth.
        Drawable backArrowDrawable = DrawableUtils.getTintedDrawable(this,
                R.drawable.ic_close, R.attr.colorContentPrimary);

        binding.toolbar.setNavigationIcon(backArrowDrawable);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // At the root, back finishes only when a listener exists and declines the press; with
            // no listener, the press does nothing.
            if (getBackPressListener() != null && !getBackPressListener().handleBackPress())
                finish();
        } else
            super.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        Drawable backArrowDrawable = DrawableUtils.getTintedDrawable(this,
                (getSupportFragmentManager().getBackStackEntryCount() == 0 ? R.drawable.ic_close : R.drawable.ic_back), R.attr.colorContentPrimary);

        binding.toolbar.setNavigationIcon(backArrowDrawable);
        // Every fragment placed in the container must be a TitledFragment, or this cast throws.
        TitledFragment currentFragment = (TitledFragment) getSupportFragmentManager().findFragmentById(getContainerId());
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // Both branches need no connected headset, so while one is connected the overlay is left
        // untouched here.
        if (currentFragment.isCollapsible() && headset == null)
            y.a(binding.warningOverlay, 0.0F, 200, () -> binding.warningOverlay.setVisibility(View.GONE));
        else if (!currentFragment.isCollapsible() && headset == null)
            y.a(binding.warningOverlay, 200);
    }

    @Override
    public void onConnectionChanged() {
        super.onConnectionChanged();
        TitledFragment currentFragment = (TitledFragment) getSupportFragmentManager().findFragmentById(getContainerId());
        // Only non-collapsible fragments reach y.a on a connection change; the headset state is
        // not checked.
        if (!currentFragment.isCollapsible())
            y.a(binding.warningOverlay, 200);
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        super.onDeviceChanged(headset);
        // Compares the first entries of the two address lists, so each headset needs at least one
        // address.
        if (currentItem == null || currentItem.addresses.get(0).equals(headset.addresses.get(0))) {
            currentItem = headset;
            // The null check covers callbacks that arrive before onCreate has set binding.
            if (binding != null)
                y.a(binding.warningOverlay, 0.0F, 200, () -> binding.warningOverlay.setVisibility(View.GONE));
        }
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return SettingsFragment.class;
    }

    @Override
    public String[] getRequiredPermissions() {
        return null;
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The toolbar shows the given title, unlike MyHeadsetActivity, which blanks it.
        binding.toolbar.setTitle(titleId);
    }

    public enum SettingsSection {
        CustomButton, Anc, Eq, OpenMic, Devices, Update, UserGuide, Videos
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        binding.toolbar.setTitle(title);
    }
}
