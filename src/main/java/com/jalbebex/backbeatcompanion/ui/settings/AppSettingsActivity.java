/*
 * Settings screen with a navigation drawer, an opt-out switch, a location switch and a theme
 * entry. The opt-out switch writes its state to SettingsStore and to Tracker. The location switch
 * turns off at once, but turning it on goes through a permission flow: the first attempt shows the
 * system prompt, and later attempts show a rationale dialog that can open the app's system details
 * page. The theme mode is saved when the screen is created. When the theme switcher returns, the
 * saved mode is compared with the stored one, and the activity is recreated if they differ.
 */
package com.jalbebex.backbeatcompanion.ui.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.settings.theme.ThemeSwitcherActivity;

import app.ui.binding.ActivitySettingsBinding;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.headset.ui.widget.ThemeMode;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;

public class AppSettingsActivity extends BaseHeadsetActivity {

    /**
     * Inflated in onCreate; getToolbar and every listener read it, so none of them may run before
     * onCreate.
     */
    public ActivitySettingsBinding binding;

    /**
     * Created in onCreate and synced in onPostCreate, so the drawer indicator matches the drawer
     * state.
     */
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Counts system permission prompts. While it is 0, requestLocationPermission shows the system
     * prompt; once it is 1 or more, it shows the rationale dialog instead. The shown code only
     * ever increments it.
     */
    public int permissionRetries;

    /**
     * Theme mode at creation time; onActivityResult compares it with the stored mode to tell
     * whether the theme switcher changed anything.
     */
    public ThemeMode themeMode;

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{ "App Settings" };
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    /**
     * Targets this app's own details page through a package URI. If no activity resolves the
     * intent, nothing happens.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 4919);
        }
    }

    /**
     * Static entry point, called from the rationale dialog's confirm callback.
     */
    public static void openSettings(final AppSettingsActivity activity) {
        activity.openAppSettings();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4920 is the request code passed by openThemeSwitcher, so this branch runs only when the
        // theme switcher returns.
        if (requestCode == 4920) {
            if (themeMode != ServiceLocator.getInstance().settingsStore.getThemeMode()) {
                // Recreating rebuilds the screen under the new theme. Passing 0 and 0 to
                // overridePendingTransition suppresses the transition animation, so the rebuild
                // does not look like a new screen opening.
                recreate();
                overridePendingTransition(0, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_settings);
        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        drawerToggle = new ActionBarDrawerToggle(this, binding.drawer, binding.toolbar, R.string.app_name, R.string.app_name);

        getSupportActionBar().setHomeAsUpIndicator(DrawableUtils.getTintedDrawable(this, R.drawable.ic_menu, R.attr.colorContentPrimary));

        binding.drawer.addDrawerListener(drawerToggle);

        // The checked state is set before the listener is attached, so restoring the stored value
        // does not write it back or call Tracker.
        binding.firstSwitch.setChecked(SettingsStore.getInstance(this).isOptOut());

        binding.firstSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean current = binding.firstSwitch.isChecked();
            SettingsStore.getInstance(this).setOptOut(current);
            Tracker.setOptOut(this, current);
        });

        // Same order as the first switch: set the state first, then attach the listener, so the
        // initial value does not start the permission flow.
        binding.secondSwitch.setChecked(SettingsStore.getInstance(this).isLocationEnabled());

        binding.secondSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch off stores false and clears the stored locations. Turning it on
            // goes through the permission flow, which stores true only once the permission is
            // granted.
            if (!binding.secondSwitch.isChecked()) {
                SettingsStore.getInstance(this).setLocationEnabled(false);
                ServiceLocator.getInstance().entryRepository.clearEntries();
            } else {
                requestLocationPermission();
            }
        });
        // Taken after the switches are set up; onActivityResult compares against this value.
        themeMode = ServiceLocator.getInstance().settingsStore.getThemeMode();

        binding.setActivity(this);
        setTitle(R.string.menu_settings);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        drawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4919 matches the code passed to requestPermissions. The check runs again once the user
        // answers. If access was granted, the else branch stores true. If it was denied,
        // permissionRetries is now 1, so the rationale dialog appears.
        if (requestCode == 4919) {
            requestLocationPermission();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("NewApi")
    public final void requestLocationPermission() {
        // Example: on the first denial, the counter goes from 0 to 1 and the system prompt
        // appears. On any later call without the permission, the dialog offers the details page or
        // cancel, and cancel unchecks the switch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (permissionRetries == 0) {
                permissionRetries++;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4919);
            } else {
                DialogHelper.showDialog(
                        this,
                        R.string.pairing_rationale_title,
                        R.string.pairing_rationale_text,
                        R.string.pairing_rationale_to_settings,
                        R.string.cancel,
                        ColorUtils.getThemeColor(this, R.attr.colorAccent),
                        new DialogHelper.DialogListener() {
                            @Override
                            public void onConfirm() {
                                openSettings(AppSettingsActivity.this);
                            }

                            @Override
                            public void onCancel() {
                                // Unchecking the switch fires its listener, which stores false and
                                // clears the stored locations.
                                binding.secondSwitch.setChecked(false);
                            }
                        });
            }
        } else {
            // Also covers turning the switch on while the permission is already held: the setting
            // is stored at once, with no prompt.
            SettingsStore.getInstance(this).setLocationEnabled(true);
        }
    }

    /**
     * Reads the currently stored mode, not the themeMode saved at creation.
     */
    public String getThemeName() {
        return getString(ServiceLocator.getInstance().settingsStore.getThemeMode().getNameRes());
    }

    public void openThemeSwitcher() {
        // onActivityResult matches the code 4920 to decide whether to recreate.
        startActivityForResult(ThemeSwitcherActivity.Starter.createIntent(this), 4920);
    }

    @Override
    public void runIfPresent(Runnable action) {
        // 8388611 is Gravity.START: close the drawer first, then run the action
        if (binding.drawer.isDrawerOpen(8388611)) {
            binding.drawer.closeDrawer(8388611);
            // Gives the closing drawer 250 ms before the action runs on the main thread.
            new Handler().postDelayed(action, 250);
        } else {
            action.run();
        }
    }
}
