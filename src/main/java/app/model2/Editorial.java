/*
 * Models an editorial entry read from JSON: a numeric id, a name and four picture URLs. Parsing is
 * lenient: every field uses an opt read, so absent keys give 0 or null instead of an exception.
 * toJson writes the keys back with a type tag of editorial, and parcelling sends that JSON text,
 * which CREATOR parses again.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Editorial implements Parcelable, Entity, ApiItem {

    public final long id;
    public final String name;
    public final String picture;
    public final String pictureSmall;
    public final String pictureMedium;
    public final String pictureBig;

    /**
     * A missing id becomes 0, so editorials without an id compare equal to one another.
     */
    public Editorial(JSONObject data) {
        this.id = data.optLong("id");
        this.name = data.optString("name", null);
        this.picture = data.optString("picture", null);
        this.pictureSmall = data.optString("picture_small", null);
        this.pictureMedium = data.optString("picture_medium", null);
        this.pictureBig = data.optString("picture_big", null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Editorial)) return false;

        Editorial editorial = (Editorial) o;

        // Equality rests on id alone; name and pictures are not compared.
        return id == editorial.id;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of id, multiplies by 31 and adds the hash of the simple
        // class name; for example id 5 gives 155 plus the hash of the string Editorial.
        return (int) (id ^ (id >>> 32)) * 31 + Editorial.class.getSimpleName().hashCode();
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("name", this.name);
        obj.put("picture", this.picture);
        obj.put("picture_small", this.pictureSmall);
        obj.put("picture_medium", this.pictureMedium);
        obj.put("picture_big", this.pictureBig);
        obj.put("type", "editorial");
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
            // Reached when toJson fails; because this constructor never throws, CREATOR then
            // builds an editorial with id 0 and null fields rather than returning null.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Editorial> CREATOR = new Parcelable.Creator<Editorial>() {
        public Editorial createFromParcel(Parcel source) {
            try {
                return new Editorial(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Editorial[] newArray(int size) {
            return new Editorial[size];
        }
    };
}
