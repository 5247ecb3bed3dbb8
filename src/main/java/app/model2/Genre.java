/*
 * Models a genre with a required numeric id and name; both use get forms, so either key missing
 * throws JSONException. toJson adds a type tag of genre, and the parcel form is that JSON text,
 * parsed again by CREATOR.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Genre implements Parcelable, Entity {

    public final long id;
    public final String name;

    public Genre(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.name = data.getString("name");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Genre)) return false;
        Genre genre = (Genre) o;
        return this.id == genre.id;
    }

    @Override
    public int hashCode() {
        // The id-based hash times 31 plus the hash of the simple class name; for example id 2
        // gives 62 plus the hash of the string Genre.
        return (int)(id ^ (id >>> 32)) * 31 + Genre.class.getSimpleName().hashCode();
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("name", this.name);
        obj.put("type", "genre");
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

    public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {
        public Genre createFromParcel(Parcel source) {
            try {
                return new Genre(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
