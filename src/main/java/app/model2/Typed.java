package app.model2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one model of type T from its JSON object.
 */
public interface Typed<T> {
    T parse(JSONObject json) throws JSONException;
}
