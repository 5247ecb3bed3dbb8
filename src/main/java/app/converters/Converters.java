/*
 * Converts between stored primitive values and app types: enum constants to and from their names,
 * button sides from ordinals, music services to and from their integer values, and dates to and
 * from epoch milliseconds. Every conversion passes null through as null, except the ordinal
 * lookup, which takes a primitive.
 */
package app.converters;

import app.bluetooth.device.Headset;
import app.model.DeviceEvent;
import app.settings.battery.BatteryMode;
import musicservice.MusicService;

import java.util.Date;

public class Converters {

    /**
     * Indexes the declared constants directly, so an ordinal outside 0 to count minus 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Headset.ButtonSide enumFromOrdinal(int aChar) {
        return Headset.ButtonSide.values()[aChar];
    }

    /**
     * valueOf needs the exact constant name and throws IllegalArgumentException for any other
     * non-null string.
     */
    public static Headset.ButtonAction parseEnum(String s) {
        return s == null ? null : Headset.ButtonAction.valueOf(s);
    }

    public static String enumName(Headset.ButtonAction enm) {
        return enm == null ? null : enm.name();
    }

    public DeviceEvent.EventType parseKind(String s) {
        return s == null ? null : DeviceEvent.EventType.valueOf(s);
    }

    public String enumName(DeviceEvent.EventType enm) {
        return enm == null ? null : enm.name();
    }

    public Headset.Language parseMode(String s) {
        return s == null ? null : Headset.Language.valueOf(s);
    }

    public String enumName(Headset.Language enm) {
        return enm == null ? null : enm.name();
    }

    public BatteryMode parseBatteryMode(String batteryMode) {
        return batteryMode == null ? null : BatteryMode.valueOf(batteryMode);
    }

    public String enumName(BatteryMode batteryMode) {
        return batteryMode == null ? null : batteryMode.name();
    }

    public Integer toValue(MusicService service) {
        return service == null ? null : service.getValue();
    }

    /**
     * Scans all services in order and returns the first whose value matches, or null when none
     * does.
     */
    public MusicService fromValue(Integer value) {
        for (MusicService musicService : MusicService.values()) {
            if (musicService.getValue() == value) {
                return musicService;
            }
        }
        return null;
    }

    public Long toMillis(Date date) {
        if (date == null) {
            return null;
        }
        return date.getTime();
    }

    public Date toDate(Long longValue) {
        if (longValue == null) {
            return null;
        }
        return new Date(longValue);
    }
}
