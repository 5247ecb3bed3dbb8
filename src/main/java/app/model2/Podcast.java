/*
 * Models a podcast parsed from JSON: a required id plus title, description, link, availability,
 * rating, fan count and four picture URLs. Episode builds one of these from its nested podcast
 * object and embeds this toJson output when it serialises. toJson adds a type tag of podcast, and
 * the parcel form is that JSON text, which CREATOR parses again.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Podcast extends BaseModel implements Parcelable, Entity, ApiItem {

    public final long id;
    public final String title;
    public final String description;
    public final String link;
    public final boolean available;
    public final int rating;
    public final int fans;

    public final String picture;
    public final String pictureSmall;
    public final String pictureMedium;
    public final String pictureBig;

    public Podcast(JSONObject data) throws JSONException {
        // getLong throws when id is missing or not numeric; every other key here is optional.
        this.id = data.getLong("id");
        this.title = data.optString("title", null);
        // description falls back to an empty string, unlike title and link, which fall back to
        // null.
        this.description = data.optString("description");
        this.link = data.optString("link", null);
        // Absent available, rating and fans default to false, 0 and 0.
        this.available = data.optBoolean("available");
        this.rating = data.optInt("rating");
        this.fans = data.optInt("fans");
        this.picture = data.optString("picture", null);
        this.pictureSmall = data.optString("picture_small", null);
        this.pictureMedium = data.optString("picture_medium", null);
        this.pictureBig = data.optString("picture_big", null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Podcast)) return false;
        Podcast podcast = (Podcast)o;

        return this.id == podcast.id;
    }

    @Override
    public int hashCode() {
        // Uses id alone, XORing its high and low 32 bits, so podcasts that are equal by id hash
        // alike.
        return (int)(id ^ (id >>> 32));
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("title", this.title);
        obj.put("description", this.description);
        obj.put("link", this.link);
        obj.put("available", this.available);
        obj.put("rating", this.rating);
        obj.put("fans", this.fans);
        obj.put("picture", this.picture);
        obj.put("picture_small", this.pictureSmall);
        obj.put("picture_medium", this.pictureMedium);
        obj.put("picture_big", this.pictureBig);
        obj.put("type", "podcast");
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
            // Reparsing this empty object throws on the missing id, so CREATOR then returns null.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Podcast> CREATOR = new Parcelable.Creator<Podcast>() {
        public Podcast createFromParcel(Parcel source) {
            try {
                return new Podcast(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Podcast[] newArray(int size) {
            return new Podcast[size];
        }
    };
}
