/*
 * Wraps one JSON element taken from a received message, and converts it on request into an object
 * of any chosen class through the shared Gson instance.
 */
package app.remote.message.codec.parsed;

import com.google.gson.JsonElement;

import app.remote.message.Payload;

public class ParsedPayload implements Payload {
    public final JsonElement json;

    public ParsedPayload(JsonElement json) {
        this.json = json;
    }

    public <T> T toObject(Class<T> type) {
        return ParsedMessage.GSON.fromJson(json, type);
    }
}
