/*
 * Sends HTTP requests with a fixed user agent and returns the response body as a string.
 * requestWithTlsFallback first tries executeRequest with the current TLS setup; on an SSLException
 * it installs a process-wide default socket factory whose trust manager defers to the platform
 * trust store, then retries with an explicit hostname verifier. executeRequest chooses where
 * parameters go by method, opens the connection through openConnection and reads the normal or the
 * error stream.
 */
package app.network;

import android.os.Bundle;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.oauth.util.SdkUtils;

public class ApiRequest {

    public final String userAgent;
    /**
     * Each check builds a fresh platform trust manager through platformTrustManager and forwards
     * the chain to it, so acceptance follows the system default trust store.
     */
    public final static TrustManager trustAllManager = new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // When no platform trust manager can be built, reports no accepted issuers instead
                // of throwing.
                return new X509Certificate[0];
            }
        }
    };

    public final static HostnameVerifier allowAllHostnameVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // Forwards to the process default verifier, so hostname matching is the same as for an
            // ordinary connection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Initializing the factory with a null KeyStore loads the system default trust store; the
     * first X509TrustManager is returned, and a factory failure or the lack of one surfaces as
     * CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    public ApiRequest(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Only an SSLException triggers the retry; other IOExceptions, and any failure of the retry,
     * reach the caller.
     */
    public final String requestWithTlsFallback(String url, String method, Bundle params) throws IOException {
        try {
            return executeRequest(url, method, params, false);
        } catch (SSLException e) {
            // retry with a default socket factory built on the platform trust store
            TrustManager[] trustManagers = {trustAllManager};
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                // This replaces the default factory for every HttpsURLConnection opened later in
                // the process, not only for the retry.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e1) {
                // If the context cannot be built, the retry still runs with whatever default
                // factory was already installed.
                e1.printStackTrace();
            }
            // The whole request is repeated, so a POST body is sent a second time.
            return executeRequest(url, method, params, true);
        }
    }

    public final String executeRequest(String url, String method, Bundle params, boolean allowAllHosts) throws IOException {
        new StringBuilder().append(method).append(" URL: ").append(url);
        String agent = this.userAgent;
        StringBuilder stringBuilder = new StringBuilder(url);
        HttpURLConnection connection;
        switch (method) {
            case "GET":
            case "DELETE":
                // The '?' is added even with no parameters: url "base/track" with an empty bundle
                // is sent as "base/track?".
                stringBuilder.append('?');
                stringBuilder.append(UrlUtils.toQueryString(params));
                connection = openConnection(stringBuilder.toString(), agent, allowAllHosts);
                connection.setRequestMethod(method);
                break;
            case "POST":
                // POST splits the parameters: keys accepted by UrlUtils.isAllowedKey go in the
                // query string and all others in the form-encoded body. For {access_token=a,
                // title=b} the URL gets "?access_token=a" and the body is "title=b".
                Bundle filterAllowedParams = UrlUtils.filterAllowedParams(params);
                Bundle bundle = new Bundle(params.size());
                Set keys = (Set) params.keySet();
                Iterator it = keys.iterator();
                String key;
                while (it.hasNext()) {
                    key = (String) it.next();
                    if (key != null && !UrlUtils.isAllowedKey(key)) {
                        bundle.putString(key, params.getString(key));
                    }
                }
                stringBuilder.append('?');
                stringBuilder.append(UrlUtils.toQueryString(filterAllowedParams));
                connection = openConnection(stringBuilder.toString(), agent, allowAllHosts);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.connect();
                PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(),
                        SdkUtils.UTF8_CHARSET));
                try {
                    printWriter.println(UrlUtils.toQueryString(bundle));
                    printWriter.flush();
                    // Both branches break out of the switch after finally closes the writer;
                    // without them control would fall into default and throw. A write error is
                    // swallowed, and the response is still read.
                    break;
                } catch (Exception e) {
                    break;
                } finally {
                    printWriter.close();
                }
            default:
                throw new IllegalArgumentException("Unknown HTTP method : " + method);
        }
        new StringBuilder().append(method).append(" Encoded URL: ").append(stringBuilder);
        String readStream;
        try {
            new StringBuilder()
                    .append("Response : ")
                    .append(connection.getResponseCode());
            // getInputStream throws IOException for error statuses such as 404, and the catch then
            // returns the body of the error stream instead.
            readStream = UrlUtils.readStream(connection.getInputStream());
        } catch (IOException e) {
            // SSLException is rethrown untouched so requestWithTlsFallback can catch it and retry.
            if (e instanceof SSLException || connection.getErrorStream() == null) {
                throw e;
            }
            readStream = UrlUtils.readStream(connection.getErrorStream());
        }
        return readStream;
    }

    public static HttpURLConnection openConnection(String url, String userAgent, boolean allowAllHosts) throws IOException {
        HttpURLConnection httpURLConnection;
        if (allowAllHosts) {
            // With allowAllHosts the url must use https, or this cast throws ClassCastException.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
            httpURLConnection = httpsURLConnection;
            httpsURLConnection.setHostnameVerifier(allowAllHostnameVerifier);
        } else {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        }
        // Request properties must be set before the connection opens, so the agent is applied
        // here.
        httpURLConnection.setRequestProperty("User-Agent", userAgent);
        return httpURLConnection;
    }
}
