/*
 * Models an album read from API JSON. The constructor reads scalar fields, a wrapped genre list, a
 * main artist and a contributor-to-role map, and `toJson` writes the same keys back so the result
 * can be parsed again. Parcelable support writes that JSON as one string and rebuilds the album by
 * parsing it. Equality and hashing use only `albumId`, so two albums with the same id are
 * interchangeable in sets and maps.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.request.ModelParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album extends BaseModel implements Parcelable, Entity, ApiItem {
    public final long albumId;
    public final String title;
    public final String link;
    public final String cover;
    public final String coverSmall;
    public final String coverMedium;
    public final String coverBig;
    public final int duration;
    public final int trackCount;
    public final long genreId;
    public final List<Genre> genres;
    public final boolean explicitLyrics;
    public final String label;
    public final Date releaseDate;
    public final String upc;
    public final int fanCount;
    public final int rating;
    public final boolean available;
    public final String recordType;
    public final Artist artist;
    /**
     * Keys are Artist objects, which compare by artistId only, so two contributors with the same
     * id share one entry and the role put last replaces the earlier one.
     */
    public final Map<Artist, String> contributors;

    public Album(JSONObject json) throws JSONException {
        // When "alternative" exists and "available" is false or absent (optBoolean then gives
        // false), every field below, including the id, is read from the alternative object
        // instead. getJSONObject throws if "alternative" is not an object.
        if (json.has("alternative") && !json.optBoolean("available")) {
            json = json.getJSONObject("alternative");
        }
        this.albumId = json.optLong("id");
        this.title = json.optString("title");
        // The two-argument optString gives null for a missing key, while the one-argument form
        // used for title, upc and recordType gives an empty string.
        this.link = json.optString("link", null);
        this.cover = json.optString("cover", null);
        this.coverSmall = json.optString("cover_small", null);
        this.coverMedium = json.optString("cover_medium", null);
        this.coverBig = json.optString("cover_big", null);
        this.duration = json.optInt("duration");
        this.trackCount = json.optInt("nb_tracks");
        this.genreId = json.optInt("genre_id");
        this.explicitLyrics = json.optBoolean("explicit_lyrics");
        this.label = json.optString("label", null);
        this.releaseDate = ModelParser.parseDate(json.optString("release_date"));
        this.upc = json.optString("upc");
        this.fanCount = json.optInt("fans");
        this.rating = json.optInt("rating");
        this.available = json.optBoolean("available");
        this.recordType = json.optString("record_type");
        // Starts empty so a missing "genres" object or "data" array still yields an empty list,
        // never null.
        List genres = new ArrayList();
        JSONObject genresJson = json.optJSONObject("genres");
        if (genresJson != null) {
            JSONArray genresArray = genresJson.optJSONArray("data");
            if (genresArray != null) {
                int length = genresArray.length();
                List<Genre> jsons = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    Genre genre = new Genre(genresArray.optJSONObject(i));
                    jsons.add(genre);
                }
                genres = jsons;
            }
        }
        // Callers get a read-only view, so the genre list cannot change after construction.
        this.genres = Collections.unmodifiableList(genres);
        JSONObject artistJson = json.optJSONObject("artist");
        if (artistJson != null) {
            this.artist = new Artist(artistJson);
        } else {
            this.artist = null;
        }

        // Contributors with a missing or empty "role" are skipped, because optString returns ""
        // and TextUtils.isEmpty treats that as empty.
        Map<Artist, String> artists = new HashMap();
        JSONArray artistsArray = json.optJSONArray("contributors");
        if (artistsArray != null) {
            for (int i = 0; i < artistsArray.length(); i++) {
                JSONObject contributorJson = artistsArray.optJSONObject(i);
                if (contributorJson != null) {
                    Artist artist = new Artist(contributorJson);
                    String role = contributorJson.optString("role");
                    if (!TextUtils.isEmpty(role)) {
                        artists.put(artist, role);
                    }
                }
            }
        }
        this.contributors = Collections.unmodifiableMap(artists);

        JSONObject tracksJson = json.optJSONObject("tracks");
        if ((tracksJson != null ? ModelParser.parseObject(tracksJson) : null) == null) {
            Collections.emptyList();
        }
    }

    /**
     * Writes the keys the constructor reads, with genres wrapped as {"data": [...]} to match the
     * read path. org.json's put with a null value removes the key, so a null link or cover is left
     * out and reads back as null. The extra "type" key is not read by the constructor.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.albumId);
        json.put("title", this.title);
        json.put("link", this.link);
        json.put("cover", this.cover);
        json.put("cover_small", this.coverSmall);
        json.put("cover_medium", this.coverMedium);
        json.put("cover_big", this.coverBig);
        json.put("duration", this.duration);
        json.put("nb_tracks", this.trackCount);
        json.put("genre_id", this.genreId);

        JSONArray genresArray = new JSONArray();
        for (Genre genre : genres) {
            genresArray.put(genre.toJson());
        }
        JSONObject genresJson = new JSONObject();
        genresJson.put("data", genresArray);
        json.put("genres", genresJson);

        json.put("explicit_lyrics", this.explicitLyrics);
        json.put("label", this.label);
        json.put("release_date", ModelParser.formatDate(this.releaseDate));
        json.put("upc", this.upc);
        json.put("fans", this.fanCount);
        json.put("rating", this.rating);
        json.put("available", this.available);
        json.put("record_type", this.recordType);
        if (this.artist != null) {
            json.put("artist", this.artist.toJson());
        }

        JSONArray contributorsArray = new JSONArray();
        // Each contributor is written as its artist JSON plus a "role" key, the shape the
        // constructor reads back. The order follows HashMap iteration, not the input order.
        for (Map.Entry<Artist, String> contributor : this.contributors.entrySet()) {
            Artist artist = (Artist) contributor.getKey();
            if (artist != null) {
                JSONObject artistJson = artist.toJson();
                artistJson.put("role", contributor.getValue());
                contributorsArray.put(artistJson);
            }
        }
        json.put("contributors", contributorsArray);

        json.put("type", "album");
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Album)) {
            return false;
        }
        Album album = (Album) o;
        // Only the id counts: an album parsed from an "alternative" object equals any other album
        // with that alternative's id.
        return this.albumId == album.albumId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does, which keeps it consistent with
        // equals. For example, id 5 gives 5.
        return (int) (this.albumId ^ (this.albumId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The parcel holds only JSON text. If toJson throws, "{}" is written, and that reads
            // back as an album with id 0 and default fields.
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            dest.writeString("{}");
        }
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            // Returns null when the parcel string is not valid JSON or the constructor throws, so
            // callers of CREATOR must handle null.
            Album album = null;
            try {
                album = new Album(new JSONObject(source.readString()));
            } catch (JSONException e) {
            }
            return album;
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
