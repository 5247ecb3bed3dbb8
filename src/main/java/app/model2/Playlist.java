/*
 * Models a playlist parsed from JSON: a required id, text and picture fields, counters, three
 * flags and an optional creator User. The creator is taken from the creator key when present,
 * otherwise from the user key, and is built through ModelParser.parseTypedObject. toJson writes
 * the fields back, putting the creator under the creator key, with a type tag of playlist, and
 * parcelling sends that JSON text, which CREATOR parses again.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.ModelParser;

public class Playlist extends BaseModel implements Parcelable, Entity, ApiItem {

    public final long id;
    public final String title;
    public final String description;
    public final String checksum;
    public final String link;
    public final String picture;
    public final String pictureSmall;
    public final String pictureMedium;
    public final String pictureBig;
    public final int duration;
    public final boolean isPublic;
    public final boolean isLovedTrack;
    public final boolean collaborative;
    public final int rating;
    public final int fans;
    public final User creator;

    public Playlist(JSONObject data) throws JSONException {
        // Only id is required; missing title, link and pictures become null, while description and
        // checksum become empty strings.
        this.id = data.getLong("id");
        this.title = data.optString("title", null);
        this.description = data.optString("description");
        this.checksum = data.optString("checksum");
        this.link = data.optString("link", null);
        this.picture = data.optString("picture", null);
        this.pictureSmall = data.optString("picture_small", null);
        this.pictureMedium = data.optString("picture_medium", null);
        this.pictureBig = data.optString("picture_big", null);
        this.duration = data.optInt("duration");
        // The JSON key public maps to isPublic, since public cannot be a Java identifier; absent
        // flags and counters default to false and 0.
        this.isPublic = data.optBoolean("public");
        this.isLovedTrack = data.optBoolean("is_loved_track");
        this.collaborative = data.optBoolean("collaborative");
        this.rating = data.optInt("rating");
        this.fans = data.optInt("fans");
        // Prefers creator and tries user only when creator is absent. If creator exists but holds
        // a non-object, optJSONObject returns null and no creator is set, even when a user object
        // is present.
        final JSONObject userData = data.optJSONObject(!data.has("creator") ? "user" : "creator");
        if (userData != null) {
            // The cast requires parseTypedObject to return a User for this data; any other type
            // throws ClassCastException.
            this.creator = (User)ModelParser.parseTypedObject(userData);
        } else {
            this.creator = null;
        }
        final JSONObject tracksObject = data.optJSONObject("tracks");
        final List tracks;
        if (tracksObject != null) {
            tracks = (List)ModelParser.parseObject(tracksObject);
        } else {
            tracks = null;
        }
        if (tracks == null) {
            Collections.emptyList();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Playlist)) return false;
        Playlist playlist = (Playlist)o;

        return this.id == playlist.id;
    }

    @Override
    public int hashCode() {
        // XORs the upper and lower 32 bits of id, consistent with equals, which compares only id.
        return (int)(id ^ (id >>> 32));
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("title", this.title);
        obj.put("description", this.description);
        obj.put("checksum", this.checksum);
        obj.put("link", this.link);
        obj.put("picture", this.picture);
        obj.put("picture_small", this.pictureSmall);
        obj.put("picture_medium", this.pictureMedium);
        obj.put("picture_big", this.pictureBig);
        obj.put("duration", this.duration);
        obj.put("public", this.isPublic);
        obj.put("is_loved_track", this.isLovedTrack);
        obj.put("collaborative", this.collaborative);
        obj.put("rating", this.rating);
        obj.put("fans", this.fans);
        if (this.creator != null) {
            // Written under creator even when it was read from user, so a reparse takes the
            // creator branch and restores it.
            obj.put("creator", this.creator.toJson());
        }
        obj.put("type", "playlist");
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

    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
        public Playlist createFromParcel(Parcel source) {
            try {
                return new Playlist(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
