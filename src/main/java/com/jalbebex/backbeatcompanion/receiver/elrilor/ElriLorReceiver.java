/*
 * Records where a headset was when its connection changed, but only while the FMH setting is
 * enabled. Connect broadcasts, including a custom first-connect action, hand the stored session to
 * an ElriLorObserver. Disconnect broadcasts look up the address pair and stored session, then call
 * locateHeadset. locateHeadset configures the Baidu client created in onReceive and registers a
 * listener that turns the first fix into a DeviceEvent and stops the client. locationClient is
 * only assigned in onReceive, so locateHeadset and locateHeadsetFor need a matching broadcast to
 * have been handled on the same receiver first.
 */
package com.jalbebex.backbeatcompanion.receiver.elrilor;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.lifecycle.LiveData;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.converters.BdaIdentifierDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceEvent;
import app.model.DeviceSession;
import elrilor.ElriLorObserver;
import app.support.ServiceLocator;
import app.support.SettingsStore;

public class ElriLorReceiver extends BroadcastReceiver
{
    /**
     * Client to provide access to Device Location Services
     */
    public LocationClient locationClient;

    /**
     * Starts a location lookup on the given receiver.
     */
    public static void locateHeadsetFor(ElriLorReceiver receiver, Context context,
                                        String address, DeviceEvent.EventType eventType)
    {
        // The target receiver's locationClient is null until its onReceive has handled a matching
        // action, so this must not run before that.
        receiver.locateHeadset(context, address, eventType);
    }

    /**
     * Receives the Headset connection state.
     *
     * @see ServiceLocator
     *
     * @param context the Application Context
     * @param intent the broadcast intent
     */
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Returning here means no client is created and nothing is logged while the setting is
        // off.
        if (!SettingsStore.getInstance(context).isFmhEnabled()) { return; }

        String action = intent.getAction();

        // The custom first-connect action goes through the same path, reading its state and device
        // from the same extras as the system broadcast.
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action) ||
            "com.jalbebex.backbeatcompanion.fmh.intent.FIRST_CONNECT".equals(action))
        {
            // Initialise the Baidu Location Client:
            locationClient = new LocationClient(context.getApplicationContext());

            // A missing extra gives -1, which matches no case, so only the client is created.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);

            BluetoothDevice device =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // These are BluetoothProfile.STATE_CONNECTED (2) and STATE_DISCONNECTED (0);
            // connecting (1) and disconnecting (3) are ignored.
            switch (state)
            {
                case 2:

                    LiveData<DeviceSession> data =
                            ServiceLocator.getInstance().headsetRepository.getHeadsetByAddress(device.getAddress());

                    // The observer is handed this receiver, the LiveData and the context;
                    // observeForever ties it to no lifecycle, so it stays registered until
                    // removeObserver is called on it.
                    final ElriLorObserver observer =
                            new ElriLorObserver(this, data, context);

                    data.observeForever(observer);

                    break;

                // STATE_DISCONNECTED. A location is logged only for a headset with an address pair
                // and a stored session.
                case 0:
                    // Unlike the connect branch, these lookups return values directly rather than
                    // LiveData, so the decision is made within this broadcast.
                    if (((BdaIdentifierDaoImpl) ServiceLocator.getInstance().bdaIdentifierDao())
                            .findByMainBda(device.getAddress()) != null)
                    {
                        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao())
                                .getHeadset(device.getAddress());
                        if (session != null)
                        {
                            // The stored session's address is logged, not the one taken from the
                            // broadcast device.
                            locateHeadset(context, session.address, DeviceEvent.EventType.Disconnected);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Set up the Baidu location services then start scanning for the Headset location
     */
    public final void locateHeadset(final Context context, final String address,
                                    final DeviceEvent.EventType eventType)
    {
        // 0 is PackageManager.PERMISSION_GRANTED; without fine-location permission no options are
        // set, no listener is added and the client is never started.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) { return; }

        LocationClientOption locationOption = new LocationClientOption();

        // Highest accuracy location mode:
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll"); // Baidu BD-09 latitude / longitude

        // Applies to the client created by the most recent onReceive on this receiver.
        locationClient.setLocOption(locationOption);

        // Each call registers another listener on the same client.
        locationClient.registerLocationListener(new BDAbstractLocationListener()
        {

            @Override
            public void onReceiveLocation(BDLocation baiduLocation)
            {
                // A null fix saves nothing but still falls through to stop the client.
                if (baiduLocation != null)
                {
                    // The coordinates stay in BD-09 as requested above, even though the Location
                    // is labelled with the GPS provider.
                    Location location = new Location(LocationManager.GPS_PROVIDER);

                    location.setLatitude(baiduLocation.getLatitude());
                    location.setLongitude(baiduLocation.getLongitude());
                    // The accuracy field receives Baidu's GPS accuracy status value.
                    location.setAccuracy(baiduLocation.getGpsAccuracyStatus());

                    // Save the event to the Event log:
                    DeviceEvent event = new DeviceEvent(
                            address,
                            eventType,
                            System.currentTimeMillis(),
                            location);

                    // The event carries the caller's address and event type plus the current
                    // wall-clock time.
                    ServiceLocator.getInstance().entryRepository.replaceEntry(event);
                }

                // Stopping after the first callback makes each lookup deliver at most one event.
                locationClient.stop();
            }
        });

        // The client is started before the request is issued; any exception from requestLocation
        // is discarded, so that event is simply never logged.
        locationClient.start();
        try
        {
            locationClient.requestLocation();
        }
        catch (Exception ignored) {}
    }
}
