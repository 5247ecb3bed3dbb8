// Stand-in for the Deezer SDK's DeezerError (com.deezer.sdk), which can't be had here: an error that
// the Deezer client reports, with the error type and code that the server or the client gave it.
package com.deezer.sdk.network.request.event;

public class DeezerError extends Exception {
    private final String type;
    private final int code;

    public DeezerError(String message, String type, int code) {
        super(message);
        this.type = type;
        this.code = code;
    }

    public String getErrorType() {
        return type;
    }
}
