/*
 * Models a radio entry parsed from JSON: a required id and title, plus an optional description and
 * four picture URLs. toJson writes those keys back with a type tag of radio, so its output can be
 * fed straight into the constructor again. The Parcelable methods use exactly that round trip
 * through JSON text, with CREATOR doing the parsing.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Radio extends BaseModel implements Parcelable, Entity, ApiItem {

    public final long id;
    public final String title;
    public final String description;
    public final String picture;
    public final String pictureSmall;
    public final String pictureMedium;
    public final String pictureBig;

    public Radio(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        // Unlike Podcast and Playlist, title is read with getString, so a missing title throws
        // JSONException just as a missing id does.
        this.title = data.getString("title");
        // Optional keys, description included, default to null rather than an empty string.
        this.description = data.optString("description", null);
        this.picture = data.optString("picture", null);
        this.pictureSmall = data.optString("picture_small", null);
        this.pictureMedium = data.optString("picture_medium", null);
        this.pictureBig = data.optString("picture_big", null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Radio)) return false;
        Radio radio = (Radio)o;

        return this.id == radio.id;
    }

    @Override
    public int hashCode() {
        // Mixes the upper and lower halves of id; only id matters here, as in equals.
        return (int) (this.id ^ (this.id >>> 32));
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("title", this.title);
        obj.put("description", this.description);
        obj.put("picture", this.picture);
        obj.put("picture_small", this.pictureSmall);
        obj.put("picture_medium", this.pictureMedium);
        obj.put("picture_big", this.pictureBig);
        obj.put("type", "radio");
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
            // Reparsing this empty object fails on the missing id, and CREATOR then returns null
            // instead of throwing.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Radio> CREATOR = new Parcelable.Creator<Radio>() {
        public Radio createFromParcel(Parcel source) {
            try {
                return new Radio(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Radio[] newArray(int size) {
            return new Radio[size];
        }
    };
}
