/*
 * Holds four result lists (albums, artists, tracks and playlists), each parsed from its own nested
 * JSON object by `ModelParser.parseObject`. `toJson` writes each list back as a {"data": [...]}
 * object, the layout Album uses for genres. Parcelable support stores that JSON text and rebuilds
 * the chart from it.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.ModelParser;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chart implements Parcelable, ApiModel {
    public final List<Album> albums;
    public final List<Artist> artists;
    public final List<Track> tracks;
    public final List<Playlist> playlists;

    public Chart(JSONObject json) throws JSONException {
        JSONObject albumsJson = json.optJSONObject("albums");
        // parseObject must return a List here, or the cast throws ClassCastException. The elements
        // are not checked, so an element of the wrong type fails later at the typed loops in
        // toJson.
        List albums = albumsJson != null ? (List) ModelParser.parseObject(albumsJson) : null;
        // A missing section or a null parse result becomes an immutable empty list, so the loops
        // in toJson never meet null.
        if (albums == null) {
            albums = Collections.emptyList();
        }
        // Stored as parseObject returned it, without the unmodifiable wrapper that Album applies
        // to genres.
        this.albums = albums;

        JSONObject artistsJson = json.optJSONObject("artists");
        List artists = artistsJson != null ? (List) ModelParser.parseObject(artistsJson) : null;
        if (artists == null) {
            artists = Collections.emptyList();
        }
        this.artists = artists;

        JSONObject tracksJson = json.optJSONObject("tracks");
        List tracks = tracksJson != null ? (List) ModelParser.parseObject(tracksJson) : null;
        if (tracks == null) {
            tracks = Collections.emptyList();
        }
        this.tracks = tracks;

        JSONObject playlistsJson = json.optJSONObject("playlists");
        List playlists = playlistsJson != null ? (List) ModelParser.parseObject(playlistsJson) : null;
        if (playlists == null) {
            playlists = Collections.emptyList();
        }
        this.playlists = playlists;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JSONArray albumsArray = new JSONArray();
        for (Album album : this.albums) {
            albumsArray.put(album.toJson());
        }
        JSONObject albumsJson = new JSONObject();
        albumsJson.put("data", albumsArray);
        json.put("albums", albumsJson);

        JSONArray artistsArray = new JSONArray();
        for (Artist artist : this.artists) {
            artistsArray.put(artist.toJson());
        }
        JSONObject artistsJson = new JSONObject();
        artistsJson.put("data", artistsArray);
        json.put("artists", artistsJson);

        JSONArray tracksArray = new JSONArray();
        for (Track track : this.tracks) {
            tracksArray.put(track.toJson());
        }
        JSONObject tracksJson = new JSONObject();
        tracksJson.put("data", tracksArray);
        json.put("tracks", tracksJson);

        JSONArray playlistsArray = new JSONArray();
        for (Playlist playlist : this.playlists) {
            playlistsArray.put(playlist.toJson());
        }
        JSONObject playlistsJson = new JSONObject();
        playlistsJson.put("data", playlistsArray);
        json.put("playlists", playlistsJson);

        // No "type" key is added, unlike the entity models.
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            // The "{}" fallback reads back as a chart with four empty lists, because every section
            // is optional.
            dest.writeString("{}");
        }
    }

    public static final Creator<Chart> CREATOR = new Creator<Chart>() {

        @Override
        public Chart createFromParcel(Parcel source) {
            // Returns null if the parcel text is not valid JSON or a section fails to parse.
            Chart chart = null;
            try {
                chart = new Chart(new JSONObject(source.readString()));
            } catch (JSONException jsonException) {
            }

            return chart;
        }

        @Override
        public Chart[] newArray(int size) {
            return new Chart[size];
        }
    };
}
