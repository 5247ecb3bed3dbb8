/*
 * Keeps the login state for the remote API and runs its calls. login opens an OAuth dialog;
 * OAuthCallback stores the returned token through setSession and then queues a "user/me"
 * RequestTask. That task's UserLoginCallback saves the user and only then reports success to the
 * caller's AuthListener. Each RequestTask runs executeRequest on one of two pool threads and posts
 * a SuccessMessage or ErrorMessage to ResultHandler. executeRequest writes session parameters into
 * the request's own bundle, sends it through signer, turns API error bodies into exceptions and
 * caches the successful ones.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.CookieSyncManager;

import com.deezer.sdk.network.request.event.DeezerError;

import app.model2.User;
import app.network.PermissionChecker;
import app.network.UrlUtils;
import app.oauth.OAuthDialog;
import app.oauth.util.SdkUtils;
import app.request.ApiRequest;
import app.request.RequestErrors;
import app.session.listener.AuthListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectSession implements Connectable {
    public final String        appId;
    /** Cache object. Key is the request and value its response */
    public final LruCache<ApiRequest, String> responseCache;
    public User                user;
    public AccessToken         token;
    /**
     * Device id, refreshed by setSession and added as "imei" to requests that don't set one.
     */
    public String              imei;
    /**
     * MD5 of the package name, sent as "radio_token" when there is no valid token; null if hashing
     * failed.
     */
    public String              appPackage;
    public app.network.ApiRequest signer;
    public final PermissionChecker platformInfo;
    public final Handler handler;
    public final ExecutorService executor;


    public ConnectSession(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(
                "Valid apiKey and appId are needed to connect to Deezer services."
                + " Please register yourself as a Deezer dev at"
                + " http://www.deezer.com/fr/developers/myapps");
        }
        // Holds up to 64 entries, since LruCache counts one per entry by default. Lookups rely on
        // ApiRequest.equals, which compares path, method and bundle contents, so a cached
        // request's params must not change after it is put here.
        responseCache = new LruCache<ApiRequest, String>(64);

        this.appId = appId;
        this.handler = new ResultHandler();

        String userAgent = SdkUtils.getUserAgent(context, this.appId);
        signer = new app.network.ApiRequest(userAgent);

        platformInfo = new PermissionChecker(context);
        // Without a context no imei is added to requests, and any radio_token sent is null.
        if (context != null) {
            imei = UrlUtils.getDeviceId(context);
            try {
                appPackage = UrlUtils.md5( context.getPackageName() );
            } catch (UnsupportedEncodingException e) {}
            catch (NoSuchAlgorithmException e) {}
        }
        // Two worker threads, so at most two requests run at once and further tasks wait in the
        // queue.
        this.executor = Executors.newFixedThreadPool(2, new RequestThreadFactory(this));
    }

    public final void login(final Activity activity, final String[] permissions, final AuthListener listener) {
        // If the INTERNET permission check fails, the method returns quietly and the listener is
        // never called.
        if (!SdkUtils.checkPermission(activity, "android.permission.INTERNET")) {
            return;
        }

        // LOGIN_VALIDATE pages use cookies to wait for user authentication:
        CookieSyncManager.createInstance(activity);

        final AuthListener oauthListener = new OAuthCallback(this, listener, activity);
        final Bundle params = new Bundle();
        // Scopes are joined with commas, e.g. {"basic_access","email"} becomes
        // "basic_access,email"; an empty array sends no scope.
        if (permissions.length > 0) {
            params.putString("scope", TextUtils.join(",", permissions));
        }

        String successUrl = UrlUtils.getSuccessUrl(activity);
        params.putString("display", "touch");
        params.putString("package", successUrl);
        params.putString("response_type", "token");
        params.putString("app_id", appId);
        // A token that is still valid is sent along with the new authorization request.
        if (isSessionValid()) params.putString("access_token", getAccessToken());
        String endpoint = UrlUtils.getConnectUrl() + "oauth/auth.php" + "?" + UrlUtils.toQueryString(params);
        new OAuthDialog(activity, endpoint, successUrl, oauthListener).show();
    }

    public final String getAccessToken() {
        return token != null ? token.token : null;
    }

    /**
     * An expiry of -1 always means invalid and 0 means no expiry; any other value is compared with
     * the clock. Example: expires = now + 3,600,000 stays valid for one hour.
     */
    public final boolean isSessionValid() {
        return token != null && !TextUtils.isEmpty(token.token)
            && token.expires != -1
            && (token.expires == 0 || System.currentTimeMillis( ) < token.expires);
    }

    /**
     * Gives -1 when there is no token, which isSessionValid treats as invalid and SessionStore
     * saves as is.
     */
    public final long getExpires() {
        return token != null ? token.expires : -1;
    }

    public final String executeRequest(final ApiRequest request) throws DeezerError, IOException {
        platformInfo.requirePermission("android.permission.INTERNET");

        final String response;
        // A null request yields null, and RequestTask then posts no message at all.
        if (request == null) {
            return null;
        }
        final Bundle params = request.params;
        final String method = request.method;

        // These writes go into request.params itself, so the caller's ApiRequest keeps them after
        // the call. An output or imei value the caller set beforehand is kept.
        if (params.getString("output") == null)
            params.putString("output", "json");
        if (params.getString("imei") == null && null != imei)
            params.putString("imei", imei);
        // Signed-in calls carry the user token; anonymous ones send the hashed package name
        // instead.
        if (isSessionValid())
            params.putString("access_token", getAccessToken());
        else
            params.putString("radio_token", appPackage);
        if ("POST".equals(method) || "DELETE".equals(method))
            params.putString("request_method", method);
        params.putString("sdk", "android-v");

        String endpoint = UrlUtils.stripParams(UrlUtils.getApiUrl() + "2.0/", request.path, params);

        response = signer.requestWithTlsFallback(endpoint, request.method, params);

        // Error checks run only for JSON output; bodies in other formats are cached and returned
        // as they are.
        if("json".equals(params.getString("output"))) {
            try {
                // A bare "false" body is a failure and a bare "true" body is accepted without
                // parsing. Any other body must parse as a JSON object, or its JSONException
                // becomes PARSING_RESPONSE_FAILURE.
                if ("false".equals(response.trim())) {
                    throw RequestErrors.DeezerErrorType.REQUEST_FAILURE.toError();
                }
                JSONObject errors;
                // An "error" object whose type is OAuthException becomes OAUTH_FAILURE with its
                // message. Any other type becomes a DeezerError carrying message, type and code,
                // with code 0 when it is absent.
                if (!"true".equals(response.trim()) && (errors = new JSONObject(response)).has("error")) {
                    JSONObject error = errors.getJSONObject("error");
                    String type = error.getString("type");
                    int code = error.optInt("code", 0);
                    String message = error.getString("message");
                    if ("OAuthException".equals(type)) {
                        throw RequestErrors.DeezerErrorType.OAUTH_FAILURE.toError(error.getString("message"));
                    } else {
                        throw new DeezerError(message, type, code);
                    }
                }
            } catch (NumberFormatException e) {
                throw RequestErrors.DeezerErrorType.PARSING_RESPONSE_FAILURE.toError(e);
            } catch (JSONException e) {
                throw RequestErrors.DeezerErrorType.PARSING_RESPONSE_FAILURE.toError(e);
            }
        }
        // Reached only when no error was thrown, so the cache holds successful bodies only, keyed
        // by the request with its added params.
        responseCache.put(request, response);

        return response;
    }

    /**
     * Replaces the token and re-reads the device id. The stored user is left as is, so callers set
     * it separately.
     */
    public final void setSession(final Context context, final AccessToken accessToken) {
        imei = UrlUtils.getDeviceId(context);
        token = accessToken;
    }

    public static final class OAuthCallback implements AuthListener {
        public final AuthListener listener;
        public final ConnectSession session;
        public final Activity activity;

        public OAuthCallback(final ConnectSession session, final AuthListener listener, final Activity owner) {
            this.listener = listener;
            this.session = session;
            this.activity = owner;
        }

        @Override
        public void onComplete(final Bundle values) {
            // Flushes the cookies used by the login pages before the token is read.
            CookieSyncManager.getInstance().sync();

            final String access_token = values.getString("access_token");
            final String expires = values.getString("expires");

            // "expires" holds relative seconds, which AccessToken turns into an absolute time.
            this.session.setSession(activity, new AccessToken(access_token, expires));

            // The caller's onComplete waits until "user/me" succeeds, so session.user is set by
            // the time it fires.
            if (session.isSessionValid()) {
                new StringBuilder( "Login Success! access_token=" ).append(session.getAccessToken()).append(" expires=").append(session.getExpires());

                final UserLoginCallback userCallback = new UserLoginCallback(listener, session, values);
                session.executor.execute(session.new RequestTask(new ApiRequest("user/me"), userCallback));

            }
            else {
                // A missing or empty token, or a negative expiry, ends the login here.
                listener.onError(RequestErrors.DeezerErrorType.ACCESS_TOKEN_RETRIEVAL_FAILURE.toError());
            }
        }

        @Override
        public void onCancel() {
            listener.onCancel();
        }

        @Override
        public void onError(final Exception exception) {
            listener.onError(exception);
        }
    }

    public static final class UserLoginCallback extends RequestErrors.RequestCallback {
        public final AuthListener listener;
        public final ConnectSession session;
        public final Bundle bundle;

        public UserLoginCallback(final AuthListener listener, final ConnectSession session, final Bundle bundle) {
            this.listener = listener;
            this.session = session;
            this.bundle = bundle;
        }

        @Override
        public void onUnparsedResult(final String exception, final Object o) {
            listener.onError(RequestErrors.DeezerErrorType.USER_ID_NOT_FOUND.toError());
        }

        @Override
        public void onException(final Exception exception, final Object o) {
            listener.onError(exception);
        }

        @Override
        public void onResult(final Object result, final Object o) {
            // Any result other than a User also counts as a missing user. On success the original
            // OAuth bundle, with access_token and expires, goes to the listener.
            if (result instanceof User) {
                final User user = (User) result;
                new StringBuilder("Current user : ").append(user);

                this.session.user = user;
                this.listener.onComplete(bundle);
            }
            else {
                this.listener.onError(RequestErrors.DeezerErrorType.USER_ID_NOT_FOUND.toError());
            }
        }
    }

    public static final class ResultHandler extends Handler {
        public ResultHandler() {
            // Results are delivered on the main thread
            super(Looper.getMainLooper());
        }

        /**
         * The message's what code (1 for success, 2 for error) is not read. The ResultMessage
         * subclass decides which callback runs, and any other object is ignored.
         */
        @Override
        public void handleMessage(final Message msg) {
            final Object message = msg.obj;
            if (message instanceof ResultMessage) {
                ((ResultMessage)message).deliver();
            }
        }
    }

    public static abstract class ResultMessage {
        public final Object data;
        public final RequestErrors.RequestCallback callback;

        public ResultMessage(Object data, RequestErrors.RequestCallback handler) {
            this.data = data;
            this.callback = handler;
        }

        public abstract void deliver();
    }

    public static final class ErrorMessage extends ResultMessage {
        public final Exception error;

        public ErrorMessage(Exception error, Object data, RequestErrors.RequestCallback handler) {
            super(data, handler);
            this.error = error;
        }

        @Override
        public void deliver() {
            callback.onException(error, data);
        }
    }

    public static final class SuccessMessage extends ResultMessage {
        public final String result;

        public SuccessMessage(String result, Object data, RequestErrors.RequestCallback handler) {
            super(data, handler);
            this.result = result;
        }

        @Override
        public void deliver() {
            callback.onComplete(result, data);
        }
    }

    public final class RequestTask implements Runnable {
        public final ApiRequest request;
        public final RequestErrors.RequestCallback callback;

        public RequestTask(ApiRequest request, RequestErrors.RequestCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            final ApiRequest request = this.request;
            // tag defaults to the request itself and is handed back to the callback as its data
            // argument.
            Object object = request.tag;

            try {
                String response = executeRequest(request);
                if (response != null) {
                    final SuccessMessage successMessage = new SuccessMessage(response, object, this.callback);
                    Message message = ConnectSession.this.handler.obtainMessage(1, successMessage);
                    message.sendToTarget();
                }
            } catch (Exception exception) {
                final ErrorMessage errorResponseMessage = new ErrorMessage(exception, object, this.callback);
                Message message = ConnectSession.this.handler.obtainMessage(2, errorResponseMessage);
                message.sendToTarget();
            }
        }
    }
}
