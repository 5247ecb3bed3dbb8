/*
 * Records a connect or disconnect event for a named device, with its time and with the position
 * and accuracy taken from a Location, and gives a localized description of the event type.
 */
package app.model;

import android.content.Context;
import android.location.Location;

import com.jalbebex.backbeatcompanion.R;

public class DeviceEvent {

    public int eventId;
    public String deviceName;
    public EventType type;
    public long timestamp;
    public double latitude;
    public double longitude;
    public float accuracy;

    public DeviceEvent() {

    }

    /**
     * The location must be non-null; only its latitude, longitude and accuracy are kept, not the
     * object itself.
     */
    public DeviceEvent(String deviceName, EventType type, long timeStamp, Location location) {
        this.deviceName = deviceName;
        this.type = type;
        this.timestamp = timeStamp;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public enum EventType {
        Connected,
        Disconnected
    }

    /**
     * Maps the type to its string resource; type must be set, since a switch on a null enum
     * throws.
     */
    public String getDescription(Context context) {

        String result = "";

        switch (type) {
            case Connected:
                result = context.getString(R.string.fmh_event_connected);
                break;

            case Disconnected:
                result = context.getString(R.string.fmh_event_disconnected);
                break;

            default:
                break;
        }

        return result;
    }

    public EventType getType() {
        return type;
    }
}
