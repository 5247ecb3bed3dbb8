/*
 * Base activity for headset screens that ties each screen's lifecycle to the shared device manager
 * and Bluetooth state receiver, and passes headset events on to the fragments listed in
 * stateListeners. onCreate applies the resolved theme and creates the listener list, so
 * addListener, removeListener and the forwarding callbacks need it to have run first. onResume
 * registers the activity with the receiver and device manager and onPause removes it again, so
 * events reach only the foreground screen. Back presses go first to the current BackPressListener,
 * then fall back to the home fragment or to MyHeadsetActivity.
 */
package app.headset.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.BluetoothDisabledActivity;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;

import app.bluetooth.device.ConnectionStateListener;
import app.bluetooth.device.Headset;
import app.bluetooth.device.PltListener;
import app.bluetooth.util.DeviceDiscoverer;
import app.databinding.BluetoothStateReceiver;
import app.databinding.MainApplication;
import app.support.ColorUtils;
import app.support.ConnectionTracker;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;
import app.headset.ui.widget.ThemeMode;

import f.x.y;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeadsetActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, PltListener, ConnectionStateListener, BluetoothStateReceiver.ReceiverListener {
    /**
     * Static, so it is shared by every activity. An address stays here until
     * onDeviceDisconnected removes it, so each device's dialog shows at most once until then.
     */
    public static ArrayList<String> unsupportedAddresses = new ArrayList<>();
    /**
     * Set by the resumed fragment and cleared on its pause; when null, onBackPressed skips
     * fragment handling.
     */
    public BackPressListener backPressListener;
    /**
     * Filled by addListener and removeListener; onDeviceChanged and onConnectionChanged call each
     * entry in insertion order.
     */
    public List<PltListener> stateListeners;
    /**
     * The open unsupported-device dialog, kept so onDeviceDisconnected can dismiss it; null when
     * none is showing or after either button is pressed.
     */
    public AlertDialog unsupportedDialog;

    public interface BackPressListener {
        boolean handleBackPress();
    }

    /**
     * -1 means no fragment container, which makes showFragment do nothing; subclasses that host
     * fragments return their container view id.
     */
    public int getContainerId() {
        return -1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme has to be set before super.onCreate so views are inflated with it.
        setTheme(resolveThemeRes());
        MainApplication.initialize(getApplicationContext());
        super.onCreate(bundle);
        // Created here, so any call that touches the listener list before onCreate would throw a
        // NullPointerException.
        this.stateListeners = new ArrayList();
        // Listen for back stack changes
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Reported only when the subclass returns a non-empty array; null or empty skips the call.
        String[] requiredPermissions = getRequiredPermissions();
        if (requiredPermissions != null && requiredPermissions.length > 0) {
            Tracker.trackScreen(requiredPermissions);
        }
    }

    @Override
    public void onDeviceDiscovered(final BluetoothDevice bluetoothDevice, final DeviceDiscoverer.DiscoveredDeviceType discoveredDeviceType) {
        // A repeated discovery of an address already shown returns here without a second dialog.
        if (unsupportedAddresses.contains(bluetoothDevice.getAddress())) {
            return;
        }
        unsupportedAddresses.add(bluetoothDevice.getAddress());
        this.unsupportedDialog = DialogHelper.showDialog(this, R.string.unsupported_headset_title, R.string.unsupported_headset_text, R.string.ok, R.string.cancel, ColorUtils.getThemeColor(this, R.attr.colorAccent), new DialogHelper.DialogListener() {
            @Override
            public void onCancel() {
                BaseHeadsetActivity.this.unsupportedDialog = null;
            }

            @Override
            public void onConfirm() {
                String str;
                BaseHeadsetActivity.this.unsupportedDialog = null;
                // The discovered type's ordinal picks the package: ordinals 0, 1 and 2 map to
                // three packages, and any other ordinal leaves str null.
                int ordinal = discoveredDeviceType.ordinal();
                if (ordinal == 0) {
                    str = "com.jalbebex.wfu.genesis";
                } else if (ordinal == 1) {
                    str = "com.jalbebex.connectivityswitcher";
                } else if (ordinal != 2) {
                    str = null;
                } else {
                    str = "com.jalbebex.headsetservice";
                }
                if (y.a(BaseHeadsetActivity.this, str)) {
                    // Open the installed app
                    Context context = BaseHeadsetActivity.this;
                    // The app's launcher intent; nothing happens if it has none.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(str);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } else {
                    y.b(BaseHeadsetActivity.this, str);
                }
            }
        });
    }

    /**
     * With a listener that declines the press, the container fragment decides: when it is missing
     * or home, or the stack holds more than one entry, the default back runs in MyHeadsetActivity
     * or on a deeper stack, while other activities open MyHeadsetActivity and finish; a non-home
     * fragment on a shallow stack is replaced by a fresh home fragment. Without a listener,
     * MyHeadsetActivity goes back normally and other activities jump to it.
     */
    @Override
    public void onBackPressed() {
        if (this.backPressListener != null) {
            // A true return means the fragment consumed the press and nothing else happens.
            if (!this.backPressListener.handleBackPress()) {
                // The cast assumes that whatever sits in the container is a BaseHeadsetFragment.
                BaseHeadsetFragment baseHeadsetFragment = (BaseHeadsetFragment) getSupportFragmentManager().findFragmentById(getContainerId());
                int b = getSupportFragmentManager().getBackStackEntryCount();
                // Example: a non-home fragment with one back-stack entry (b = 1) fails all three
                // tests and falls through to the home-fragment replacement below.
                if (baseHeadsetFragment == null || b > 1 || baseHeadsetFragment.getClass().equals(getHomeFragmentClass())) {
                    if ((this instanceof MyHeadsetActivity) || b > 1) {
                        super.onBackPressed();
                        return;
                    } else {
                        Intent intent = new Intent(this, MyHeadsetActivity.class);
                        intent.setFlags(604045312);
                        startActivity(intent);
                        finish();
                        // Passing 0, 0 turns off the transition animation for this switch.
                        overridePendingTransition(0, 0);
                        return;
                    }
                }
                try {
                    // newInstance needs a public no-argument constructor on the home fragment
                    // class; a failure is rethrown unchecked.
                    replaceFragment((BaseHeadsetFragment) getHomeFragmentClass().newInstance());
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        } else if (this instanceof MyHeadsetActivity) {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(this, MyHeadsetActivity.class);
            intent.setFlags(604045312);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        // The headset is stored (a new one added, a known one's row updated), then the connection
        // tracker, which waits for its row, is updated before any screen listener sees it.
        ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
        ConnectionTracker.instance.onDeviceChanged(headset);
        for (PltListener headsetListener : this.stateListeners) {
            headsetListener.onDeviceChanged(headset);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver and its flag are static and shared, so the flag keeps unregisterReceiver
        // from being called on a receiver that isn't registered, which throws
        // IllegalArgumentException.
        if (BluetoothStateReceiver.registered) {
            BluetoothStateReceiver bluetoothStateReceiver = BluetoothStateReceiver.instance;
            bluetoothStateReceiver.listener = null;
            unregisterReceiver(bluetoothStateReceiver);
            BluetoothStateReceiver.registered = false;
        }
        // Both registrations made in onResume are undone: the event listener and the entry in the
        // device-listener list.
        ServiceLocator.getInstance().deviceManager.removeListener((PltListener) this);
        ServiceLocator.getInstance().deviceManager.getDeviceListeners().remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        y.a(this, false);
        // One receiver is created and reused by every activity; each resume points its listener at
        // the current activity.
        if (BluetoothStateReceiver.instance == null) {
            BluetoothStateReceiver.instance = new BluetoothStateReceiver();
        }
        BluetoothStateReceiver bluetoothStateReceiver = BluetoothStateReceiver.instance;
        bluetoothStateReceiver.listener = this;
        // The filter admits only Bluetooth adapter state changes.
        registerReceiver(bluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        BluetoothStateReceiver.registered = true;
        // A missing adapter counts as disabled, so a device without Bluetooth also gets the
        // disabled screen once the tour has been shown.
        showBluetoothDisabledIfNeeded(BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled());
        ServiceLocator.getInstance().deviceManager.addListener((PltListener) this);
        ServiceLocator.getInstance().deviceManager.addDeviceListener((ConnectionStateListener) this);
        // The tracker is created lazily with the first resumed activity and kept afterwards.
        if (ConnectionTracker.instance == null) {
            ConnectionTracker.instance = new ConnectionTracker(this);
        }
        // With no connected device, listeners hear of the connection change at once instead of
        // waiting for an event.
        if (ServiceLocator.getInstance().deviceManager.getConnectedDevice() == null) {
            onConnectionChanged();
        }
    }

    public BackPressListener getBackPressListener() {
        return this.backPressListener;
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public void showBluetoothDisabledIfNeeded(boolean enabled) {
        // Both must hold: Bluetooth off and the tour preference true; while that preference is
        // unset it reads false and nothing is shown.
        if (!enabled && SettingsStore.getInstance(this).preferences.getBoolean("com.jalbebex.backbeatcompanion.pref.TOUR_SHOWN", false)) {
            startActivity(new Intent(this, BluetoothDisabledActivity.class));
        }
    }

    public final void addListener(PltListener headsetListener) {
        // The list accepts duplicates, so a listener added twice is called twice per event.
        this.stateListeners.add(headsetListener);
        // A new listener gets the current headset at once rather than waiting for the next change.
        Headset connectedHeadset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (connectedHeadset != null) {
            headsetListener.onDeviceChanged(connectedHeadset);
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice bluetoothDevice) {
        // Removing the address lets the dialog show again if the device is discovered later.
        unsupportedAddresses.remove(bluetoothDevice.getAddress());
        AlertDialog dialog = this.unsupportedDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.unsupportedDialog = null;
        }
    }

    @Override
    public void onConnectionChanged() {
        for (PltListener headsetListener : this.stateListeners) {
            headsetListener.onConnectionChanged();
        }
    }

    /**
     * After the stack is cleared, the new fragment is shown without a back-stack entry, so it
     * becomes the root screen.
     */
    public void replaceFragment(BaseHeadsetFragment baseHeadsetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pop the whole back stack first
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            try {
                fragmentManager.popBackStack();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        showFragment(baseHeadsetFragment, false);
    }

    /**
     * Example: API 30, stored Light, flag unset, night bits 32: Light becomes Default and is
     * saved, then resolves to Dark, returning R.style.AppThemeDark.
     */
    public int resolveThemeRes() {
        ThemeMode themeMode = ServiceLocator.getInstance().settingsStore.getThemeMode();
        // On API 29 and later, a Light choice found while the initialized flag is unset is
        // switched to Default and saved, so the app follows the system setting.
        if (Build.VERSION.SDK_INT >= 29 && !ServiceLocator.getInstance().settingsStore.preferences.getBoolean("com.jalbebex.backbeatcompanion.pref_APP_THEME_INITIALIZED", false) && themeMode == ThemeMode.Light) {
            themeMode = ThemeMode.Default;
            ServiceLocator.getInstance().settingsStore.setThemeMode(themeMode);
        }
        if (themeMode == ThemeMode.Default) {
            // Follow the system night mode
            int i = getResources().getConfiguration().uiMode & 48;
            // 16 is night mode off and 32 is night mode on; an undefined night mode keeps Default,
            // which uses the light style.
            if (i != 16) {
                if (i == 32) {
                    themeMode = ThemeMode.Dark;
                }
            } else {
                themeMode = ThemeMode.Light;
            }
            // Below API 29 the resolved Light or Dark replaces Default in settings, so later
            // launches stop following the system.
            if (Build.VERSION.SDK_INT < 29) {
                ServiceLocator.getInstance().settingsStore.setThemeMode(themeMode);
            }
        }
        SettingsStore settingsStore = ServiceLocator.getInstance().settingsStore;
        // Marking the theme as initialized stops the Light-to-Default switch above from running on
        // later calls that read this flag.
        settingsStore.editor.putBoolean("com.jalbebex.backbeatcompanion.pref_APP_THEME_INITIALIZED", true);
        settingsStore.editor.apply();
        return themeMode.getThemeRes();
    }

    public final void removeListener(PltListener headsetListener) {
        this.stateListeners.remove(headsetListener);
    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Runs the task, doing nothing for null.
     */
    public void runIfPresent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public void showFragment(BaseHeadsetFragment baseHeadsetFragment, boolean addToBackStack) {
        // With the default container id of -1 this method does nothing.
        if (getContainerId() != -1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Fade transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            int containerId = getContainerId();
            // The class name serves as both the tag and the back-stack name, so the fragment can
            // be found or popped by that name.
            String tag = baseHeadsetFragment.getClass().getName();
            // Replace operation
            transaction.replace(containerId, baseHeadsetFragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(baseHeadsetFragment.getClass().getName());
            }
            try {
                // commit throws IllegalStateException once the activity's state is saved; the
                // exception is printed and the fragment is not shown.
                transaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No toolbar by default; fragments reach it through getToolbar2.
     */
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Must have a public no-argument constructor, since onBackPressed creates it with newInstance.
     */
    public abstract Class<? extends BaseHeadsetFragment> getHomeFragmentClass();

    /**
     * A null or empty result skips the Tracker call in onCreate.
     */
    public abstract String[] getRequiredPermissions();
}
