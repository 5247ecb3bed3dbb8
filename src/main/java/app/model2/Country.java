/*
 * Holds one country entry parsed from JSON: its ISO code, name, open flag and a list of offers
 * built through Offer.FACTORY and ModelParser.parseTypedList. toJson writes the same keys back, so
 * the parcel form is just that JSON text and CREATOR rebuilds the object by parsing it again.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.ModelParser;

public class Country implements Parcelable, ApiModel {

    public final String countryIso;
    public final String countryName;
    public final boolean open;
    public final List<Offer> offers;

    /**
     * Every key is read with a get form, so a missing or mistyped country_iso, country, open or
     * offers key throws JSONException.
     */
    public Country(JSONObject json) throws JSONException {
        this.countryIso = json.getString("country_iso");
        this.countryName = json.getString("country");
        this.open = json.getBoolean("open");
        this.offers = ModelParser.parseTypedList(json.getJSONArray("offers"), Offer.FACTORY);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("country_iso", this.countryIso);
        obj.put("country", this.countryName);
        obj.put("open", this.open);
        JSONArray offers = new JSONArray();
        // Each offer is serialised through its own toJson, so the nested array can be fed back
        // into this constructor.
        for (Offer offer : this.offers) {
            offers.put(offer.toJson());
        }
        obj.put("offers", offers);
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
            // Reached when toJson fails; reading this empty object back fails on the missing
            // country_iso key, and CREATOR then returns null.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        public Country createFromParcel(Parcel source) {
            try {
                return new Country(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
