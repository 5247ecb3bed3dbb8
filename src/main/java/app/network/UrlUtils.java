package app.network;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import app.common.util.text.StringBuilders;

public final class UrlUtils {

    /** Charset name (utf-8).  */
    public static final String charsetName = "UTF-8".toLowerCase(Locale.US);

    /**
     * Cached for the whole process after the first call to getDeviceId.
     */
    public static String deviceId = null;

    /**
     * Compute a md5 checksum of the given String.
     *
     * @param value The value to compute.
     * @return A String containing the result of the MD5 algorithm on the given String.
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    public static String md5(String value) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Generate the md5 signature.
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] messageDigestForByte = messageDigest.digest(value.getBytes(charsetName));
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : messageDigestForByte) {
            // Masking removes sign extension, so byte -1 becomes 255 and prints as "ff". A byte
            // like 0x0A prints as "a" and is padded to "0a", which keeps the result at exactly 32
            // hex characters.
            String hexString = Integer.toHexString(b & 0xFF);
            if (hexString.length() < 2) {
                hexString = "0" + hexString;
            }
            stringBuilder.append(hexString);
        }

        return stringBuilder.toString();
    }

    /**
     * Used to parse a dzconnect URL.
     *
     * @param url the dzconnect URL
     * @return a {@link Bundle} containing parameters.
     */
    public static Bundle parseDzUrl(String url) {
        try {
            // replace the dzconnect prefix in order to use it as a normal http URL
            url = url.replace("dzconnect://", "http://");
            URL u = new URL(url);
            Bundle b = UrlUtils.parseQuery(u.getQuery());
            // Fragment parameters are applied last, so a key present in both the query and the
            // fragment keeps the fragment's value.
            b.putAll(UrlUtils.parseQuery(u.getRef())); // ex: #key=value -> here "value" is under "ref"
            return b;
        } catch (final MalformedURLException e) {
            return new Bundle();
        }
    }

    /**
     * @return the base URL of the login pages: the system property "deezer.connect.url", by
     * default https://connect.deezer.com/.
     */
    public static String getConnectUrl() {
        return System.getProperty("deezer.connect.url", "https://connect.deezer.com/");
    }

    /**
     * @return the base URL of the API: the system property "deezer.api.url", by default
     * https://api.deezer.com/.
     */
    public static String getApiUrl() {
        return System.getProperty("deezer.api.url", "https://api.deezer.com/");
    }

    /**
     * @return the dzconnect scheme URL.
     */
    public static String getSchemeUrl() {
        return "dzconnect://";
    }

    /**
     * Gets the success url of the application.
     * URL format: "dzconnect://<package.name>/success"
     *
     * @param context the application context.
     * @return the success url of the application.
     */
    public static String getSuccessUrl(Context context) {
        return "dzconnect://" + context.getPackageName() + "/success";
    }


    /**
     * Used to convert parameters (in a {@link Bundle}) into a query string.<br/>
     *
     * @param bundle A Bundle containing the parameters to place in a query string.
     * @return A query string constructed from a bundle.
     */
    public static String toQueryString(final Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        final StringBuilder queryString = new StringBuilder();
        // Bundle.getString returns null for values that are not Strings, so those keys are
        // skipped, as are empty keys. Order follows keySet and is not fixed. For example, {a="1",
        // b="x y"} gives "a=1&b=x+y".
        for (final String key : bundle.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                final String value = bundle.getString(key);
                if (value != null) {
                    try {
                        queryString.append(URLEncoder.encode(key, "UTF-8"));
                        queryString.append("=");
                        queryString.append(URLEncoder.encode(value, "UTF-8"));
                        queryString.append("&");
                    } catch (final UnsupportedEncodingException e) {
                        // ignore
                    }
                }
            }
        }
        // drop the trailing "&"
        if (queryString.length() > 0) {
            queryString.setLength(queryString.length() - 1);
        }
        return queryString.toString();
    }

    /**
     * Reads the stream in a String and closes the stream.
     * This method is not null safe.
     *
     * @param inputStream the stream to read.
     * @return The given stream in String.
     * @throws IOException
     */
    public static String readStream(final InputStream inputStream) throws IOException {
        final StringBuilder stringBuilder = new StringBuilder();
        // readLine strips line terminators, so "a\nb" is returned as "ab". Bytes are decoded with
        // the platform default charset, not charsetName.
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()),
                1000);
        String readLine;
        while ((readLine = bufferedReader.readLine()) != null) {
            stringBuilder.append(readLine);
        }
        inputStream.close();
        return stringBuilder.toString();
    }


    @SuppressWarnings("deprecation")
    public static String stripParams(String redirectUri, String url, Bundle params) throws MalformedURLException {
        String finalUrl = url.startsWith(redirectUri) ? url : StringBuilders.concat(redirectUri, url);
        URI uri;
        try {
            uri = new URI(finalUrl);
        } catch (URISyntaxException e) {
            throw new MalformedURLException();
        }
        Iterator<NameValuePair> itParams = URLEncodedUtils.parse(uri, (String) null).iterator();
        while (itParams.hasNext()) {
            NameValuePair param = itParams.next();
            params.putString(param.getName(), param.getValue());
        }
        return uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
    }

    /**
     * Filter all allowed keys from the bundle.<br/>
     *
     * @param parameters The Bundle to filter.
     * @return A bundle containing only allowed keys.
     * @see UrlUtils#isAllowedKey(String)
     */
    public static Bundle filterAllowedParams(final Bundle parameters) {
        // Keeps only the keys accepted by isAllowedKey. Values that are not Strings are stored as
        // null.
        final Bundle result = new Bundle(parameters.size()); // max size = current size
        for (final String key : parameters.keySet()) {
            if (key != null && UrlUtils.isAllowedKey(key)) {
                result.putString(key, parameters.getString(key));
            }
        }
        return result;
    }

    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (deviceId == null) {
                // A fixed fallback is used when ANDROID_ID is unavailable, so every such device
                // reports the same ID.
                deviceId = "0123456789ABCDEF";
            }
        }
        return deviceId;
    }

    /**
     * Check if the key is an allowed key (one of {access_token, radio_token, request_method, imei, sdk, output}))
     *
     * @param key The key to check.
     * @return True if the key is allowed.
     */
    public static boolean isAllowedKey(final String key) {
        boolean allowed;
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // key.
        switch (key) {
            case "access_token":
            case "radio_token":
            case "request_method":
            case "imei":
            case "sdk":
            case "output":
                allowed = true;
                break;
            default:
                allowed = false;
                break;
        }
        return allowed;
    }


    /**
     * Parses a query string and returns it as a {@link Bundle}.
     *
     * @param encodedUrl the query string to parse.
     * @return the parameters from the given string, into a Bundle.
     */
    public static Bundle parseQuery(String encodedUrl) {
        final Bundle params = new Bundle();
        if (encodedUrl == null) {
            return params;
        }
        String[] parameters = encodedUrl.split("&");
        for (String parameter : parameters) {
            // split drops trailing empty strings, so "myparam=" has one element and "=" has none.
            // Only the first value survives: "a=b=c" stores a="b". A malformed %-escape makes
            // URLDecoder throw IllegalArgumentException, which is not caught here.
            String[] temp = parameter.split("=");
            try {
                switch (temp.length) {
                    case 0:
                        // we ignore only the empty case
                        break;
                    case 1:
                        // a parameter without value (e.g. "myparam=") is stored with an empty value
                        params.putString(URLDecoder.decode(temp[0], "UTF-8"), "");
                        break;
                    default:
                        params.putString(URLDecoder.decode(temp[0], "UTF-8"),
                                URLDecoder.decode(temp[1], "UTF-8"));
                }
            } catch (final UnsupportedEncodingException e) {
                // ignore
            }
        }
        return params;
    }


}
