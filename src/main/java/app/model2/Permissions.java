/*
 * Holds seven permission flags that sit inside a nested permissions object of the JSON input. The
 * constructor requires that wrapper but reads each flag leniently, so a missing flag is false.
 * toJson rebuilds the same wrapper around the flags, which keeps the parcel text written by
 * writeToParcel readable by the constructor when CREATOR parses it.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Permissions implements Parcelable, ApiModel {

    public final boolean basicAccess;
    public final boolean email;
    public final boolean offlineAccess;
    public final boolean manageCommunity;
    public final boolean manageLibrary;
    public final boolean deleteLibrary;
    public final boolean listeningHistory;

    public Permissions(JSONObject json) throws JSONException {
        // Throws when the permissions key is absent or not an object, which is the only way this
        // constructor can fail.
        JSONObject data = json.getJSONObject("permissions");
        // optBoolean yields false for an absent key or for a value that is neither a boolean nor
        // the text true or false.
        this.basicAccess = data.optBoolean("basic_access");
        this.email = data.optBoolean("email");
        this.offlineAccess = data.optBoolean("offline_access");
        this.manageCommunity = data.optBoolean("manage_community");
        this.manageLibrary = data.optBoolean("manage_library");
        this.deleteLibrary = data.optBoolean("delete_library");
        this.listeningHistory = data.optBoolean("listening_history");
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("basic_access", this.basicAccess);
        obj.put("email", this.email);
        obj.put("offline_access", this.offlineAccess);
        obj.put("manage_community", this.manageCommunity);
        obj.put("manage_library", this.manageLibrary);
        obj.put("delete_library", this.deleteLibrary);
        obj.put("listening_history", this.listeningHistory);
        // The wrapper is needed because the constructor reads the flags from under the permissions
        // key; a flat object would make a reparse throw.
        JSONObject permissions = new JSONObject();
        permissions.put("permissions", obj);
        return permissions;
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
            // This empty object lacks the permissions wrapper, so reparsing throws and CREATOR
            // returns null.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Permissions> CREATOR = new Parcelable.Creator<Permissions>() {
        public Permissions createFromParcel(Parcel source) {
            try {
                return new Permissions(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Permissions[] newArray(int size) {
            return new Permissions[size];
        }
    };
}
