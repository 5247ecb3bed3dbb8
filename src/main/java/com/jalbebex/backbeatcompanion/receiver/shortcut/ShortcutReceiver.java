/*
 * Keeps the launcher's dynamic shortcuts in step with headset connections. On connect it publishes
 * one shortcut for each available setting of the connected model, and on disconnect it clears all
 * dynamic shortcuts. onReceive waits for the first non-null stored session for the device, then
 * unregisters its observer and acts on the state it captured from the broadcast. Each shortcut
 * opens the settings screen for one setting, with the headset screen beneath it in the back stack.
 * Shortcut calls only run on API 25 and above.
 */
package com.jalbebex.backbeatcompanion.receiver.shortcut;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import app.model.DeviceSession;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.support.SettingsShortcut;
import app.bluetooth.device.Headset.DeviceModel;

import androidx.core.app.TaskStackBuilder;
import f.x.y;

import java.util.ArrayList;
import java.util.List;

public class ShortcutReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        String action = intent.getAction();

        // No FMH setting check here: every system headset connection change is handled.
        if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) { return; }

        // Final so the anonymous observer can read it later; a missing extra gives -1, which no
        // case handles.
        final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        final LiveData<DeviceSession> liveData =
                ServiceLocator.getInstance().headsetRepository.getHeadsetByAddress(device.getAddress());

        // Without a lifecycle owner the observer must remove itself.
        liveData.observeForever(new Observer<DeviceSession>()
        {
            @Override
            public void onChanged(DeviceSession session)
            {
                // A null value leaves the observer registered, so it fires again once a session is
                // stored.
                if (session == null) { return; }

                // Removing before acting means later updates to the same session cannot add or
                // clear shortcuts again.
                liveData.removeObserver(this);

                // Even a disconnect waits for a non-null session, although removal does not use
                // it; other states remove the observer and do nothing.
                switch (state)
                {
                    case 2:
                        addDynamicShortcuts(context, session);

                        break;

                    case 0:
                        removeDynamicShortcuts(context);
                        break;
                }
            }
        });
    }

    private void addDynamicShortcuts(final Context context, final DeviceSession session)
    {
        // ShortcutManager exists from API 25 (N_MR1); on older devices nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            ShortcutManager mgr =
                    (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

            List<ShortcutInfo> infoList = new ArrayList<>();

            // The set of shortcuts depends on the model decoded from session.modelCode; entries
            // not available as shortcuts are skipped.
            for (SettingsShortcut shortcut : SettingsShortcut.getShortcutsFor(DeviceModel.fromBytes(session.modelCode)))
            {
                if (!shortcut.isAvailableAsShortcut()) { continue; }

                Intent backIntent =
                        new Intent(context, MyHeadsetActivity.class)
                                .setAction(Intent.ACTION_VIEW);

                // The setting is identified by the name of its action in EXTRA_SETTING_NAME.
                Intent intent =
                        new Intent(context, HeadsetSettingsActivity.class)
                                .setAction(Intent.ACTION_VIEW)
                                .putExtra(HeadsetSettingsActivity.EXTRA_SETTING_NAME, shortcut.getAction().name());

                // Back stack: the headset screen below the settings screen
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(backIntent);
                stackBuilder.addNextIntent(intent);

                // shortcut.name() is the shortcut ID, so a later connect publishes to the same
                // IDs. The icon is the setting's drawable tinted with the theme accent colour,
                // passed through y.a before Icon.createWithBitmap.
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, shortcut.name())
                        .setShortLabel(context.getString(shortcut.getLabelRes()))
                        .setIcon(Icon.createWithBitmap(
                                y.a(
                                        DrawableUtils.getTintedDrawable(context,
                                                shortcut.getIconRes(), R.attr.colorAccent))));

                // With the two intents added above the array has length 2: index 0 is the headset
                // screen, index 1 the settings screen.
                Intent[] intents = new Intent[stackBuilder.getIntentCount()];
                if (intents.length != 0)
                {
                    // The root intent starts a fresh task on top of the home screen
                    intents[0] = new Intent(stackBuilder.editIntentAt(0)).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    // The remaining intents are copied unchanged, so only the root carries the
                    // task flags.
                    for (int i = 1; i < intents.length; i++)
                    {
                        intents[i] = new Intent(stackBuilder.editIntentAt(i));
                    }
                }

                infoList.add(builder.setIntents(intents).build());
            }

            // All shortcuts go in one call; the list is empty when no setting is available.
            mgr.addDynamicShortcuts(infoList);
        }
    }

    private void removeDynamicShortcuts(final Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            ShortcutManager mgr =
                    (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

            // Clears every dynamic shortcut the app published, not only those for this headset.
            mgr.removeAllDynamicShortcuts();
        }
    }
}
