/*
 * Turns JSON from the API into model objects. parseObject looks at which keys an object has. A
 * "data" array becomes an ItemList whose elements parseInto feeds back through parseObject. A
 * "type" string is looked up in PARSERS to pick a model constructor, and a few fixed key sets map
 * to Chart, Permissions or Country. Two shared SimpleDateFormat instances convert dates and
 * date-times both ways, and each use locks on the format itself.
 */
package app.request;

import app.model2.Album;
import app.model2.Artist;
import app.model2.Chart;
import app.model2.Comment;
import app.model2.Country;
import app.model2.Editorial;
import app.model2.Episode;
import app.model2.Genre;
import app.model2.ItemList;
import app.model2.Options;
import app.model2.Permissions;
import app.model2.Playlist;
import app.model2.Podcast;
import app.model2.Radio;
import app.model2.Track;
import app.model2.Typed;
import app.model2.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses and formats model objects
 */
public final class ModelParser {
    /**
     * Registry keyed by the value of a JSON object's "type" field; each factory only calls the
     * matching model constructor. A model type with no entry here is rejected by parseTypedObject.
     */
    public static final Map<String, ObjectFactory> PARSERS = new HashMap<String, ObjectFactory>() {{
        put("track", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Track(json);
            }
        });
        put("radio", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Radio(json);
            }
        });
        put("artist", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) {
                return new Artist(json);
            }
        });
        put("album", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Album(json);
            }
        });
        put("genre", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Genre(json);
            }
        });
        put("playlist", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Playlist(json);
            }
        });
        put("podcast", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Podcast(json);
            }
        });
        put("user", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new User(json);
            }
        });
        put("comment", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Comment(json);
            }
        });
        put("episode", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Episode(json);
            }
        });
        put("editorial", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) {
                return new Editorial(json);
            }
        });
        put("options", new ObjectFactory() {
            @Override
            public Object create(JSONObject json) throws JSONException {
                return new Options(json);
            }
        });
    }};

    /**
     * The checks run in a fixed order and the first match wins. An object holding both "data" and
     * "type" is read as a list, and an object with "type" plus "tracks" is built by its type
     * factory, never as a Chart.
     */
    public static Object parseObject(final JSONObject object) throws JSONException {
        if (object.has("data")) {
            final JSONArray data = object.optJSONArray("data");
            // Paging fields are optional: without "total" the number of returned items is used,
            // and a missing "prev" or "next" becomes null. Example:
            // {"data":[{"type":"track",...},{"x":1}],"total":50} gives an ItemList with total 50
            // holding one Track, since the second element matches no branch and parseInto drops
            // it.
            int total = object.optInt("total", data.length());
            String prev = object.optString("prev", null);
            String next = object.optString("next", null);
            final ItemList<Object> list = new ItemList<Object>(total, prev, next);
            parseInto(data, list);
            return list;
        }
        else if (object.has("type")) {
            final Object result = parseTypedObject(object);
            return result;
        }
        else if (object.has("albums") || object.has("artists") || object.has("tracks")) {
            return new Chart(object);
        }
        else if (object.has("permissions")) {
            return new Permissions(object);
        }
        else if (object.has("offers")) {
            return new Country(object);
        }
        // No recognised key; parseInto reads this null as "skip this element".
        return null;
    }

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so every use below locks on the
     * instance; the US locale keeps the output independent of the device language.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static String formatDate(Date date) {
        if (date == null) return null;

        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }

    /**
     * Returns null instead of throwing when the text doesn't parse as yyyy-MM-dd, because the
     * ParseException is swallowed.
     */
    public static Date parseDate(String date) {
        Date result = null;
        synchronized (DATE_FORMAT) {
            try {
                result = DATE_FORMAT.parse(date);
            }
            catch (ParseException e) {
            }
        }
        return result;
    }

    /**
     * Same as parseInto on a fresh list, so unrecognised elements are left out and the list can be
     * shorter than the array.
     */
    public static List<?> parseList(final JSONArray object) throws JSONException {
        final List<Object> list = new ArrayList<Object>();
        parseInto(object, list);
        return list;
    }

    /**
     * Uses the caller's Typed parser for every element instead of the type registry. Each result
     * is added without a null check, and a non-object element reaches the parser as the null that
     * optJSONObject returns.
     */
    public static <T> List<T> parseTypedList(final JSONArray data, Typed<T> parser) throws JSONException {
        final List<T> list = new ArrayList<T>();
        for (int i = 0, size = data.length(); i < size; i++) {
            final JSONObject object = data.optJSONObject(i);
            list.add(parser.parse(object));
        }
        return list;
    }

    /**
     * Appends to the given list and returns it, so parseObject can fill an ItemList in place; an
     * element with its own "data" becomes a nested ItemList.
     */
    public static List<Object> parseInto(final JSONArray data, final List<Object> result) throws JSONException {
        for (int i = 0, size = data.length(); i < size; i++) {
            final JSONObject object = data.optJSONObject(i);
            final Object model = ModelParser.parseObject(object);
            if (model != null) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Unlike parseObject, an unknown type is an error rather than null, and inside a "data" list
     * that exception aborts the whole list.
     */
    public static Object parseTypedObject(final JSONObject object) throws JSONException {
        String type = object.optString("type");
        ObjectFactory objectFactory = PARSERS.get(type);
        Object result;
        if (objectFactory != null) {
            result = objectFactory.create(object);
        }
        else {
            throw new JSONException("Unable to parse object : unknown type [" + type + "]");
        }
        return result;
    }

    /**
     * Same locking and US-locale rules as DATE_FORMAT, for values that carry a time of day;
     * parseDateTime likewise returns null on text that doesn't match.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static String formatDateTime(Date date) {
        if (date == null) return null;

        synchronized (DATE_TIME_FORMAT) {
            return DATE_TIME_FORMAT.format(date);
        }
    }

    public static Date parseDateTime(String date) {
        Date result = null;
        synchronized (DATE_TIME_FORMAT) {
            try {
                result = DATE_TIME_FORMAT.parse(date);
            }
            catch (ParseException e) {
            }
        }
        return result;
    }

    /**
     * Entry type of PARSERS; a JSONException thrown by create passes through parseTypedObject
     * unchanged.
     */
    public interface ObjectFactory {
        Object create(JSONObject json) throws JSONException;
    }
}
