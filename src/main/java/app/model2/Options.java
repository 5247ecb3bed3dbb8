/*
 * Captures a set of account option flags and two integers, streaming_duration and radio_skips,
 * parsed from JSON. All twelve keys are required; any missing or mistyped one throws
 * JSONException. toJson writes the same keys plus a type tag of options, and the Parcelable
 * methods send that JSON text, which CREATOR rebuilds.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Options implements Parcelable, ApiModel {

    public final boolean streaming;
    public final int streamingDuration;
    public final boolean offline;
    public final boolean hq;
    public final boolean adsDisplay;
    public final boolean adsAudio;
    public final boolean tooManyDevices;
    public final boolean canSubscribe;
    public final int radioSkips;
    public final boolean lossless;
    public final boolean preview;
    public final boolean radio;

    /**
     * getBoolean also accepts the strings true and false in any letter case, but a number such as
     * 1 is rejected and throws.
     */
    public Options(JSONObject json) throws JSONException {
        this.streaming = json.getBoolean("streaming");
        // getInt converts numeric strings and truncates decimals, so 30.7 is stored as 30.
        this.streamingDuration = json.getInt("streaming_duration");
        this.offline = json.getBoolean("offline");
        this.hq = json.getBoolean("hq");
        this.adsDisplay = json.getBoolean("ads_display");
        this.adsAudio = json.getBoolean("ads_audio");
        this.tooManyDevices = json.getBoolean("too_many_devices");
        this.canSubscribe = json.getBoolean("can_subscribe");
        this.radioSkips = json.getInt("radio_skips");
        this.lossless = json.getBoolean("lossless");
        this.preview = json.getBoolean("preview");
        this.radio = json.getBoolean("radio");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("streaming", this.streaming);
        obj.put("streaming_duration", this.streamingDuration);
        obj.put("offline", this.offline);
        obj.put("hq", this.hq);
        obj.put("ads_display", this.adsDisplay);
        obj.put("ads_audio", this.adsAudio);
        obj.put("too_many_devices", this.tooManyDevices);
        obj.put("can_subscribe", this.canSubscribe);
        obj.put("radio_skips", this.radioSkips);
        obj.put("lossless", this.lossless);
        obj.put("preview", this.preview);
        obj.put("radio", this.radio);
        // The constructor never reads type, so it is simply ignored on reparse.
        obj.put("type", "options");
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException ignored) {
            // Reparsing this empty object throws on the first required key, streaming, so CREATOR
            // then returns null.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Options> CREATOR = new Parcelable.Creator<Options>() {
        public Options createFromParcel(Parcel source) {
            try {
                return new Options(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
