package app.request;

import com.deezer.sdk.network.request.event.DeezerError;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The errors of the Deezer client, and the callback that receives a request's outcome.
 */
public final class RequestErrors {

    /**
     * Each type makes a DeezerError named after it.
     */
    public enum DeezerErrorType {
        REQUEST_FAILURE,
        OAUTH_FAILURE,
        PARSING_RESPONSE_FAILURE,
        ACCESS_TOKEN_RETRIEVAL_FAILURE,
        USER_ID_NOT_FOUND,
        UNKNOWN_FAILURE,
        MISSING_PERMISSION;

        public DeezerError toError() {
            return toError(name());
        }

        public DeezerError toError(String message) {
            return new DeezerError(message, name(), 0);
        }

        public DeezerError toError(Throwable cause) {
            DeezerError error = toError(String.valueOf(cause.getMessage()));
            error.initCause(cause);
            return error;
        }
    }

    /**
     * Receives a request's response on the main thread. A JSON object that parses to a model goes
     * to onResult, any other response to onUnparsedResult, and a failure to onException. The data
     * argument is the request's tag.
     */
    public abstract static class RequestCallback {

        public void onComplete(String response, Object data) {
            Object result;
            try {
                Object json = new JSONTokener(response).nextValue();
                if (!(json instanceof JSONObject)) {
                    onUnparsedResult(response, data);
                    return;
                }
                result = ModelParser.parseObject((JSONObject) json);
            } catch (JSONException e) {
                onException(DeezerErrorType.PARSING_RESPONSE_FAILURE.toError(e), data);
                return;
            }
            if (result != null) {
                onResult(result, data);
            } else {
                onUnparsedResult(response, data);
            }
        }

        public abstract void onResult(Object result, Object data);

        public abstract void onUnparsedResult(String response, Object data);

        public abstract void onException(Exception exception, Object data);
    }
}
