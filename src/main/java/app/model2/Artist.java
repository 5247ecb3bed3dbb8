/*
 * Models an artist read from API JSON, with every field optional, and writes the same keys back
 * through `toJson`. Parcelable support stores that JSON text and parses it again on read. Equality
 * and hashing use only `artistId`; Album's contributor map relies on this to merge entries with
 * the same id.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Artist extends BaseModel implements Parcelable, Entity, ApiItem {
    public final long artistId;
    public final String name;
    public final String link;
    public final String picture;
    public final String pictureSmall;
    public final String pictureMedium;
    public final String pictureBig;
    public final int albumCount;
    public final int fanCount;
    public final boolean radio;

    /**
     * Never throws: missing keys give 0, false, or null for the string fields.
     */
    public Artist(JSONObject json) {
        this.artistId = json.optLong("id");
        this.name = json.optString("name", null);
        this.link = json.optString("link", null);
        this.picture = json.optString("picture", null);
        this.pictureSmall = json.optString("picture_small", null);
        this.pictureMedium = json.optString("picture_medium", null);
        this.pictureBig = json.optString("picture_big", null);
        this.albumCount = json.optInt("nb_album");
        this.fanCount = json.optInt("nb_fan");
        this.radio = json.optBoolean("radio");
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.artistId);
        json.put("name", this.name);
        json.put("link", this.link);
        json.put("picture", this.picture);
        json.put("picture_small", this.pictureSmall);
        json.put("picture_medium", this.pictureMedium);
        json.put("picture_big", this.pictureBig);
        json.put("nb_album", this.albumCount);
        json.put("nb_fan", this.fanCount);
        json.put("radio", this.radio);
        // The "type" key is only written, never read, so it does not change a parsed Artist.
        json.put("type", "artist");
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Artist)) {
            return false;
        }
        Artist artist = (Artist) o;
        // Compares only ids, so artists with different names but the same id are equal, and
        // hashCode below hashes the same id.
        return this.artistId == artist.artistId;
    }

    @Override
    public int hashCode() {
        return (int) (this.artistId ^ (this.artistId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // On failure "{}" is written, and it parses back into an artist with id 0 and null
            // strings.
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            dest.writeString("{}");
        }
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel source) {
            // Returns null only if the parcel text is not valid JSON, since the constructor itself
            // does not throw.
            Artist artist = null;
            try {
                artist = new Artist(new JSONObject(source.readString()));
            } catch (JSONException e) {
            }
            return artist;
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
