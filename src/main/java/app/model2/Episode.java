/*
 * Represents a playable episode parsed from JSON: an id, text fields, availability, release date,
 * stream URL, duration, four picture URLs and an optional parent Podcast. Only id is required;
 * other keys fall back to empty strings, null, false or 0. Dates go through
 * ModelParser.parseDateTime on the way in and ModelParser.formatDateTime on the way out, and the
 * nested podcast is handled by Podcast's own constructor and toJson. Parcelling carries the JSON
 * text with a type tag of episode, which CREATOR parses again.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.ModelParser;

public class Episode extends BaseModel implements Parcelable, ApiItem, Playable {

    public final long id;
    public final String title;
    public final String description;
    public final String link;
    public final boolean available;
    public final Date releaseDate;
    public final String stream;
    public final int duration;

    public final String picture;
    public final String pictureSmall;
    public final String pictureMedium;
    public final String pictureBig;

    public final Podcast podcast;

    /**
     * getLong throws when id is missing or not numeric; the Podcast constructor below can also
     * throw when the nested object lacks its own id.
     */
    public Episode(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        // optString with no fallback turns a missing title or description into an empty string,
        // whereas link, stream and the pictures fall back to null.
        this.title = data.optString("title");
        this.description = data.optString("description");
        this.link = data.optString("link", null);
        this.available = data.optBoolean("available", false);
        // An absent release_date reaches parseDateTime as an empty string, so its handling of that
        // case decides the value here.
        this.releaseDate = ModelParser.parseDateTime(data.optString("release_date"));
        this.stream = data.optString("stream", null);
        this.duration = data.optInt("duration");
        this.picture = data.optString("picture", null);
        this.pictureSmall = data.optString("picture_small", null);
        this.pictureMedium = data.optString("picture_medium", null);
        this.pictureBig = data.optString("picture_big", null);
        final JSONObject jsonPodcast = data.optJSONObject("podcast");
        if (jsonPodcast != null) {
            this.podcast = new Podcast(jsonPodcast);
        } else {
            this.podcast = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Episode)) return false;
        Episode episode = (Episode)o;

        return this.id == episode.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its upper and lower halves; consistent with
        // equals, which compares only id.
        return (int)(id ^ (id >>> 32));
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("title", this.title);
        obj.put("description", this.description);
        obj.put("link", this.link);
        obj.put("available", this.available);
        obj.put("release_date", ModelParser.formatDateTime(this.releaseDate));
        obj.put("stream", this.stream);
        obj.put("duration", this.duration);
        obj.put("picture", this.picture);
        obj.put("picture_small", this.pictureSmall);
        obj.put("picture_medium", this.pictureMedium);
        obj.put("picture_big", this.pictureBig);
        // The podcast key is left out when there is none, so a reparse finds no object and
        // restores a null podcast.
        if (this.podcast != null) {
            obj.put("podcast", this.podcast.toJson());
        }
        obj.put("type", "episode");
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
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Episode> CREATOR = new Parcelable.Creator<Episode>() {
        public Episode createFromParcel(Parcel source) {
            try {
                return new Episode(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };
}
