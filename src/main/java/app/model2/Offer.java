/*
 * Holds one purchasable offer parsed from JSON: id, name, amount, currency, displayed amount,
 * terms text and a try_and_buy integer. Every key is required, so any missing one throws
 * JSONException. FACTORY exposes the constructor as a Typed parser, which Country hands to
 * ModelParser.parseTypedList to build its offers list. Parcelling writes the toJson text, which
 * carries no type tag, and CREATOR parses it again.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Offer implements Parcelable, ApiModel {

    public final long id;
    public final String name;
    /**
     * getString also accepts a JSON number and stores its text form, so amount may arrive as
     * either a number or a string.
     */
    public final String amount;
    public final String currency;
    public final String displayedAmount;
    public final String termsConditions;
    public final int tryAndBuy;

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final Typed<Offer> FACTORY = new Typed<Offer>() {
        @Override
        public final Offer parse(JSONObject json) throws JSONException {
            return new Offer(json);
        }
    };

    public Offer(JSONObject json) throws JSONException {
        this.id = json.getLong("id");
        this.name = json.getString("name");
        this.amount = json.getString("amount");
        this.currency = json.getString("currency");
        this.displayedAmount = json.getString("displayed_amount");
        this.termsConditions = json.getString("tc");
        // getInt converts numeric strings and truncates decimals, so a value of 1.9 is stored as
        // 1.
        this.tryAndBuy = json.getInt("try_and_buy");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", this.id);
        obj.put("name", this.name);
        obj.put("amount", this.amount);
        obj.put("currency", this.currency);
        obj.put("displayed_amount", this.displayedAmount);
        obj.put("tc", this.termsConditions);
        obj.put("try_and_buy", this.tryAndBuy);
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

    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        public Offer createFromParcel(Parcel source) {
            try {
                return new Offer(new JSONObject(source.readString()));
            } catch (JSONException ignored) {

            }
            return null;
        }

        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
