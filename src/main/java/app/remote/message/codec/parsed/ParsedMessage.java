package app.remote.message.codec.parsed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import app.remote.message.Message;
import app.remote.message.Payload;

/**
 * A message as received: a JSON array whose first element is the message type.
 */
public class ParsedMessage implements Message {
    public static final Gson GSON = new Gson();

    public final JsonArray fields;

    public ParsedMessage(byte[] data, int length) {
        this.fields = JsonParser.parseString(new String(data, 0, length, StandardCharsets.UTF_8)).getAsJsonArray();
    }

    public int getInt(int i) {
        return fields.get(i).getAsInt();
    }

    public String getString(int i) {
        return fields.get(i).getAsString();
    }

    public Payload getPayload(int i) {
        return new ParsedPayload(fields.get(i));
    }

    /**
     * Encodes an outgoing message: its fields in order, objects as JSON.
     */
    public static byte[] encode(Object... fields) {
        return GSON.toJson(fields).getBytes(StandardCharsets.UTF_8);
    }
}
