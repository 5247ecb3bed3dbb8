// Stand-in for the Deezer SDK's DialogError (com.deezer.sdk), which can't be had here: the login page
// could not be shown or led somewhere unexpected; keeps the WebView's error code and the failing URL.
package com.deezer.sdk.network.connect.event;

public class DialogError extends Exception {
    private final int errorCode;
    private final String failingUrl;

    public DialogError(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }
}
