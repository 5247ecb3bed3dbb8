package app.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.ModelParser;

/**
 * Represents a track.
 * 
 */
public class Track implements Parcelable, Playable {

    /**
     * Parcelling goes through the JSON form from toJson(), so a Track survives a parcel only if
     * the constructor can read that JSON back. A JSONException here gives a null entry instead of
     * a thrown error.
     */
    public static final Creator<Track> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            try {
                return new Track(new JSONObject(parcel.readString()));
            } catch (JSONException e) {
                return null;
            }
        }

        public final Object[] newArray(int i) {
            return new Track[i];
        }
    };

    /** The track's ID. */
    public final long mId;
    /** The track's title. */
    public final String mTitle;
    /** A short version of the track's title. */
    public final String mTitleShort;
    /** The track's version. */
    public final String mTitleVersion;
    /** The link to access the stream for the track. */
    public final String mStream;
    /** The link to access the preview of the track. */
    public final String mPreview;
    /** The link to access the track's Deezer page. */
    public final String mLink;
    /** The track's duration. */
    public final int mDuration;
    /** The track's Artist. */
    public final Artist mArtist;
    /** The track's Album. */
    public final Album mAlbum;
    /** The track's disk number. */
    public final int mDiskNumber;
    /** The track's position in its Album. */
    public final int mTrackPosition;
    /** The track's ISRC. */
    public final String mIsrc;
    /** The track's popularity rank. */
    public final int mRank;
    /** Whether the track is readable. */
    public final boolean mReadable;
    /** The date the track has been released. */
    public Date mReleaseDate;
    /** The track's gain. */
    public final double mGain;
    /** The track's BPM. */
    public final double mBpm;
    /** The contributors, mapped to their role. */
    public final Map<Artist, String> mContributors;
    /** The track's lyrics id. */
    public final long mLyricsId;
    /** Whether the lyrics contain explicit content or not */
    public final boolean mExplicitLyrics;

    /**
     * Constructor from a JSONObject.
     * @param data The JSONObject containing the track.
     * @throws JSONException
     */
    public Track(JSONObject data) throws JSONException {
        // use the "alternative" object when the given object holds one and is not readable.
    	JSONObject entityObject = (data.has("alternative") && !data.optBoolean(JsonKeys.READABLE)) 
    			? data.getJSONObject("alternative") 
    			: data;
    	
        // Every field is read from entityObject. When "alternative" is present and "readable" is
        // absent or false, the alternative object is used; optBoolean defaults to false, so a
        // missing "readable" counts as not readable. "id" is mandatory and getLong throws if it is
        // missing.
        this.mId = entityObject.getLong("id");
        this.mTitle = entityObject.optString(JsonKeys.TITLE);
        this.mTitleShort = entityObject.optString(JsonKeys.TITLE_SHORT);
        // The single-argument optString gives "" for a missing key, while the null fallback used
        // here gives null. toJson() then omits keys whose value is null.
        this.mTitleVersion = entityObject.optString(JsonKeys.TITLE_VERSION, null);
        this.mStream = entityObject.optString(JsonKeys.STREAM, null);
        this.mPreview = entityObject.optString(JsonKeys.PREVIEW, null);
        this.mLink = entityObject.optString(JsonKeys.LINK, null);
        this.mDuration = entityObject.optInt(JsonKeys.DURATION);

        JSONObject artistObject = entityObject.optJSONObject(JsonKeys.ARTIST);
        if (artistObject != null) {
            this.mArtist = new Artist(artistObject);
        } else {
            this.mArtist = null;
        }

        JSONObject albumObject = entityObject.optJSONObject(JsonKeys.ALBUM);
        this.mAlbum = (albumObject != null) ? new Album(albumObject) : null;
        this.mDiskNumber = entityObject.optInt(JsonKeys.DISK_NUMBER);
        this.mTrackPosition = entityObject.optInt(JsonKeys.TRACK_POSITION);
        this.mRank = entityObject.optInt(JsonKeys.RANK);
        this.mIsrc = entityObject.optString(JsonKeys.ISRC);
        // Defaults to true when absent. This differs from the false default used when choosing the
        // alternative object above.
        this.mReadable = entityObject.optBoolean(JsonKeys.READABLE, true);
        // The release date is read from the outer object even when the alternative object supplied
        // the other fields.
        this.mReleaseDate = ModelParser.parseDate(data.optString("release_date"));
        this.mGain = entityObject.optDouble(JsonKeys.GAIN, 0);
        this.mBpm = entityObject.optDouble(JsonKeys.BPM, 0);
        this.mLyricsId = entityObject.optLong(JsonKeys.LYRICS_ID);
        this.mExplicitLyrics = entityObject.optBoolean(JsonKeys.EXPLICIT_LYRICS);
        
        // Contributors also come from the outer object. Non-object array entries are skipped, and
        // entries with an empty or missing "role" are dropped. A later entry whose Artist is equal
        // to an earlier key replaces that key's role.
        Map<Artist, String> contributors = new HashMap<Artist, String>();
        JSONArray contributorsJsonArray = data.optJSONArray("contributors");
        if (contributorsJsonArray != null) {
        	JSONObject contributorJson;
        	Artist contributorArtist;
        	String role;
        	for (int i = 0; i < contributorsJsonArray.length(); i++) {
        		contributorJson = contributorsJsonArray.optJSONObject(i);
        		if (contributorJson != null) {
        			contributorArtist = new Artist(contributorJson);
        			role = contributorJson.optString("role");
        			if (!TextUtils.isEmpty(role)) {
        				contributors.put(contributorArtist, role);
        			}
        		}
        	}
        }
        // Read-only, so the map cannot change after construction.
        this.mContributors = Collections.unmodifiableMap(contributors);
    }

    /** Returns a JSONObject representing the Track.
     * @return a JSONObject representing the Track. */
    public final JSONObject toJson() throws JSONException {
        // org.json's put with a null value removes the key, so null string fields and a null
        // Artist or Album leave no key at all. "contributors" is always written, as an empty array
        // when there are none.
        JSONObject json = new JSONObject();
        json.put("id", this.mId);
        json.put(JsonKeys.TITLE, this.mTitle);
        json.put(JsonKeys.TITLE_SHORT, this.mTitleShort);
        json.put(JsonKeys.TITLE_VERSION, this.mTitleVersion);
        json.put(JsonKeys.STREAM, this.mStream);
        json.put(JsonKeys.PREVIEW, this.mPreview);
        json.put(JsonKeys.LINK, this.mLink);
        json.put(JsonKeys.DURATION, this.mDuration);
        if (this.mArtist != null) {
            json.put(JsonKeys.ARTIST, this.mArtist.toJson());
        }
        if (this.mAlbum != null) {
            json.put(JsonKeys.ALBUM, this.mAlbum.toJson());
        }
        json.put(JsonKeys.DISK_NUMBER, this.mDiskNumber);
        json.put(JsonKeys.TRACK_POSITION, this.mTrackPosition);
        json.put(JsonKeys.ISRC, this.mIsrc);
        json.put(JsonKeys.RANK, this.mRank);
        json.put(JsonKeys.READABLE, this.mReadable);
        json.put(JsonKeys.GAIN, this.mGain);
        json.put(JsonKeys.BPM, this.mBpm);
        json.put("release_date", ModelParser.formatDateTime(this.mReleaseDate));
        // Marks the object type; the constructor does not read this key.
        json.put("type", "track");
        json.put(JsonKeys.LYRICS_ID, this.mLyricsId);
        json.put(JsonKeys.EXPLICIT_LYRICS, this.mExplicitLyrics);
        JSONArray contributors = new JSONArray();
        for (Map.Entry<Artist, String> entry : this.mContributors.entrySet()) {
        	Artist artist = entry.getKey();
        	if (artist != null) {
        		JSONObject artistJson = artist.toJson();
        		artistJson.put("role", entry.getValue());
        		contributors.put(artistJson);
        	}
        }
        json.put("contributors", contributors);
        return json;
    }

    /** @see Parcelable */
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the ID alone: two Tracks with the same ID are equal even if every other
        // field differs.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Track)) {
            return false;
        }

        Track track = (Track) o;

		return this.mId == track.mId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID into an int, consistent with equals. For example, ID 4294967297
        // (high word 1, low word 1) hashes to 1 ^ 1 = 0.
        return (int) (mId ^ (mId >>> 32));
    }

	/** @see Parcelable */
    public void writeToParcel(Parcel destination, int arg1) {
        try {
			destination.writeString(this.toJson().toString());
		} catch (JSONException e) {
			// "{}" has no "id", so the reading side's constructor throws and CREATOR returns null
			// for this entry.
			destination.writeString("{}");
		}
    }

    /** All needed keys for a Track object. */
    private interface JsonKeys {

        String TITLE = "title";
        String TITLE_SHORT = "title_short";
        String PREVIEW = "preview";
        String LINK = "link";
        String STREAM = "stream";
        String DURATION = "duration";
        String ARTIST = "artist";
        String ALBUM = "album";
        String RANK = "rank";
        String TRACK_POSITION = "track_position";
        String ISRC = "isrc";
        String READABLE = "readable";
        String DISK_NUMBER = "disk_number";
        String BPM = "bpm";
        String GAIN = "gain";
        String TITLE_VERSION = "title_version";
        String LYRICS_ID = "lyrics_id";
        String EXPLICIT_LYRICS = "explicit_lyrics";
    }
}
