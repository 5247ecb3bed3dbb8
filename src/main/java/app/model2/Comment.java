/*
 * Models a user comment read from API JSON. The id, text and author are required, so getLong,
 * getString and getJSONObject throw when they are absent. The timestamp comes in seconds, and an
 * optional "object" reference names what the comment is about. `toJson` writes the same keys back,
 * and Parcelable support stores that JSON text.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Parcelable, Entity {
    public final long commentId;
    public final String text;
    public final Date date;
    public final User author;
    public final long objectId;
    public final String objectType;

    public Comment(JSONObject json) throws JSONException {
        this.commentId = json.getLong("id");
        this.text = json.getString("text");
        // The API gives seconds and Date wants milliseconds: 1500000000 becomes 1500000000000. A
        // missing "date" gives the epoch.
        this.date = new Date(json.optLong("date") * 1000);
        this.author = new User(json.getJSONObject("author"));
        JSONObject commentObject = json.optJSONObject("object");
        if (commentObject == null) {
            // -1 marks a comment with no target, and toJson tests objectId >= 0 to leave the
            // "object" key out.
            this.objectId = -1;
            this.objectType = null;
        } else {
            this.objectId = commentObject.getLong("id");
            this.objectType = commentObject.getString("type");
        }
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.commentId);
        json.put("text", this.text);
        // Written as a string of seconds, which optLong parses back as a number. Milliseconds are
        // truncated: 1500000000999 becomes "1500000000".
        json.put("date", Long.toString(this.date.getTime() / 1000));
        json.put("author", this.author.toJson());
        if (this.objectId >= 0) {
            JSONObject objectJson = new JSONObject();
            objectJson.put("id", this.objectId);
            objectJson.put("type", this.objectType);
            json.put("object", objectJson);
        }
        json.put("type", "comment");
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Comment)) {
            return false;
        }
        Comment comment = (Comment) o;
        return this.commentId == comment.commentId;
    }

    @Override
    public int hashCode() {
        return (int) (this.commentId ^ (this.commentId >>> 32));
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
            // The "{}" fallback cannot be read back, because getLong("id") throws, so
            // createFromParcel returns null for it.
            dest.writeString("{}");
        }
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            Comment comment = null;
            try {
                comment = new Comment(new JSONObject(source.readString()));
            } catch (JSONException e) {
            }
            return comment;
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
