// Stand-in for the Spotify app (package com.spotify.music), a host program that can't be had here: the
// service that the app-remote connection (app.remote.connection.RemoteClient) binds to. Its binder is
// the DataChannel itself, so the exchange runs in-process; it answers at once, on the caller's thread.
// Register it with the host's service binding (under Robolectric: ShadowApplication's
// setComponentNameAndServiceForBindService(new ComponentName(PACKAGE, ...), app)).
// Given: whether a user is logged in, and that user's playlists (Spotify URI, title).
//  [1 HELLO, realm, {client_id,..}]          -> [2 WELCOME, session, {}], or [3 ABORT, {}, "com.spotify.error.user_not_logged_in"]
//  [48 CALL, id, {}, "com.spotify.get_playlists", {}]   -> [50 RESULT, id, {}, {"items":[{"uri","title"}..]}]
//  [48 CALL, id, {}, "com.spotify.play_uri", {"uri":u}] -> records u in played, [50 RESULT, id, {}, {}]
//  any other call or a SUBSCRIBE -> [8 ERROR, type, id, {}, "wamp.error.no_such_procedure"]; GOODBYE closes.
package com.spotify.music;

import android.os.Binder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.spotify.android.appremote.api.error.SpotifyDisconnectedException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.remote.connection.DataChannel;

public class SpotifyApp extends Binder implements DataChannel {
    public static final String PACKAGE = "com.spotify.music";

    private final boolean loggedIn;
    private final JsonArray playlists = new JsonArray();
    /** The URIs the app was asked to play, in order. */
    public final List<String> played = new ArrayList<>();
    private DataInput input;

    public SpotifyApp(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public SpotifyApp addPlaylist(String uri, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("uri", uri);
        item.addProperty("title", title);
        playlists.add(item);
        return this;
    }

    @Override
    public void setDataInput(DataInput input) {
        this.input = input;
    }

    @Override
    public void writeData(byte[] data, int length) throws SpotifyDisconnectedException {
        if (input == null) {
            throw new SpotifyDisconnectedException();
        }
        JsonArray message = JsonParser.parseString(new String(data, 0, length, StandardCharsets.UTF_8)).getAsJsonArray();
        int type = message.get(0).getAsInt();
        if (type == 1) {
            reply(loggedIn ? array(2, 1, new JsonObject()) : array(3, new JsonObject(), "com.spotify.error.user_not_logged_in"));
        } else if (type == 6) {
            input = null;
        } else if (type == 48 && message.get(3).getAsString().equals("com.spotify.get_playlists")) {
            JsonObject items = new JsonObject();
            items.add("items", playlists);
            reply(array(50, message.get(1), new JsonObject(), items));
        } else if (type == 48 && message.get(3).getAsString().equals("com.spotify.play_uri")) {
            played.add(message.get(4).getAsJsonObject().get("uri").getAsString());
            reply(array(50, message.get(1), new JsonObject(), new JsonObject()));
        } else {
            reply(array(8, type, message.get(1), new JsonObject(), "wamp.error.no_such_procedure"));
        }
    }

    private void reply(JsonArray message) {
        byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
        input.onData(bytes, bytes.length);
    }

    private static JsonArray array(Object... fields) {
        JsonArray array = new JsonArray();
        for (Object field : fields) {
            if (field instanceof Number) {
                array.add((Number) field);
            } else if (field instanceof String) {
                array.add((String) field);
            } else {
                array.add((com.google.gson.JsonElement) field);
            }
        }
        return array;
    }
}
