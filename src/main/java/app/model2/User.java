package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.ModelParser;

/**
 * Represents a user.
 * 
 */
public class User extends BaseModel implements Parcelable, Entity, ApiItem {

    /**
     * Parcelling goes through the JSON form from toJson(). JSON that does not parse, or that has
     * no "id", yields a null entry.
     */
    public static final Creator<User> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            try {
                return new User(new JSONObject(parcel.readString()));
            } catch (JSONException e) {
                return null;
            }
        }

        public final Object[] newArray(int i) {
            return new User[i];
        }
    };

    /** The user's ID */
    public final long mId;
    /** The user's name */
    public final String mName;
    /** The link to access the user's Deezer profile */
    public final String mLink;
    /** The user's first name */
    public final String mFirstName;
    /** The user's last name */
    public final String mLastName;
    /** The user's email address */
    public final String mEmail;
    /** The user's birthday */
    public final Date mBirthday;
    /** The user's inscription date */
    public final Date mInscriptionDate;
    /** The user's gender */
    public final String mGender;
    /** The user's profile picture */
    public final String mPicture;
    /** The user's small profile picture */
    public final String mPictureSmall;
    /** The user's medium profile picture */
    public final String mPictureMedium;
    /** The user's big profile picture */
    public final String mPictureBig;
    /** The user's country */
    public final String mCountry;
    /** The user's language code */
    public final String mLang;
    /** The user's status */
    public final int mStatus;

    /**
     * Constructor from a JSONObject
     * 
     * @param data The JSONObject to parse into an User object
     * @throws JSONException If a mandatory key has not been found
     */
    public User(JSONObject data) throws JSONException {
        // "id" is the only mandatory key, and getLong throws when it is missing. The name becomes
        // "" when absent, and the other strings become null.
        this.mId = data.getLong(JsonKeys.ID);
        this.mName = data.optString(JsonKeys.NAME);
        this.mLink = data.optString(JsonKeys.LINK, null);
        this.mFirstName = data.optString(JsonKeys.FIRST_NAME, null);
        this.mLastName = data.optString(JsonKeys.LAST_NAME, null);
        this.mEmail = data.optString(JsonKeys.EMAIL, null);
        // Both dates go through ModelParser from their string form. A missing key is passed on as
        // "".
        this.mBirthday = ModelParser.parseDate(data.optString(JsonKeys.BIRTHDAY));
        this.mInscriptionDate = ModelParser.parseDate(data.optString(JsonKeys.INSCRIPTION_DATE));
        this.mGender = data.optString(JsonKeys.GENDER, null);
        this.mPicture = data.optString(JsonKeys.PICTURE, null);
        this.mPictureSmall = data.optString(JsonKeys.PICTURE_SMALL, null);
        this.mPictureMedium = data.optString(JsonKeys.PICTURE_MEDIUM, null);
        this.mPictureBig = data.optString(JsonKeys.PICTURE_BIG, null);
        this.mCountry = data.optString(JsonKeys.COUNTRY, null);
        this.mLang = data.optString(JsonKeys.LANG, null);
        // A missing status becomes 0.
        this.mStatus = data.optInt(JsonKeys.STATUS, 0);
    }

    /** Returns a JSONObject representing the User
     * @return a JSONObject representing the User
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        // Keys holding null values are dropped by org.json's put, so absent strings are omitted
        // rather than written as null.
        JSONObject json = new JSONObject();
        json.put(JsonKeys.ID, this.mId);
        json.put(JsonKeys.NAME, this.mName);
        json.put(JsonKeys.LINK, this.mLink);
        json.put(JsonKeys.FIRST_NAME, this.mFirstName);
        json.put(JsonKeys.LAST_NAME, this.mLastName);
        json.put(JsonKeys.EMAIL, this.mEmail);
        json.put(JsonKeys.BIRTHDAY, ModelParser.formatDate(this.mBirthday));
        json.put(JsonKeys.INSCRIPTION_DATE, ModelParser.formatDate(this.mInscriptionDate));
        json.put(JsonKeys.GENDER, this.mGender);
        json.put(JsonKeys.PICTURE, this.mPicture);
        json.put(JsonKeys.PICTURE_SMALL, this.mPictureSmall);
        json.put(JsonKeys.PICTURE_MEDIUM, this.mPictureMedium);
        json.put(JsonKeys.PICTURE_BIG, this.mPictureBig);
        json.put(JsonKeys.COUNTRY, this.mCountry);
        json.put(JsonKeys.LANG, this.mLang);
        // Written for consumers of the JSON; the constructor ignores it.
        json.put(JsonKeys.TYPE, "user");
        json.put(JsonKeys.STATUS, this.mStatus);
        return json;
    }

    /** @see Parcelable */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode depend on the ID only, matching Track.
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }

        User user = (User) o;

        return this.mId == user.mId;
    }

    @Override
    public int hashCode() {
        return (int) (this.mId ^ (this.mId >>> 32));
    }

    @Override
    public String toString() {
        // Only the ID and name are printed; the other fields never appear in this output.
        return "User{" +
                "mId=" + this.mId +
                ", mName='" + this.mName + '\'' +
                '}';
    }

    /** @see Parcelable */
    @Override
    public void writeToParcel(Parcel destination, int arg1) {
        try {
            destination.writeString(this.toJson().toString());
        } catch (JSONException e) {
            // "{}" lacks "id", so the receiving CREATOR returns null.
            destination.writeString("{}");
        }
    }

    /** All needed keys for a User object. */
    private interface JsonKeys {

        String ID = "id";
        String NAME = "name";
        String LINK = "link";
        String FIRST_NAME = "firstname";
        String LAST_NAME = "lastname";
        String EMAIL = "email";
        String BIRTHDAY = "birthday";
        String INSCRIPTION_DATE = "inscription_date";
        String GENDER = "gender";
        String PICTURE = "picture";
        String PICTURE_SMALL = "picture_small";
        String PICTURE_MEDIUM = "picture_medium";
        String PICTURE_BIG = "picture_big";
        String COUNTRY = "country";
        String LANG = "lang";
        String TYPE = "type";
        String STATUS = "status";
    }
}
