/*
 * Shows a full-screen translucent dialog that loads an authorization URL in a WebView and reports
 * the outcome to an `AuthListener`. `onCreate` builds a hidden web view, a hidden close button and
 * a progress dialog. The WebView client shows the progress dialog when a page starts and hides it
 * when a page finishes; hiding it also reveals the web view and the close button.
 * `shouldOverrideUrlLoading` keeps login pages inside the WebView and treats a redirect to the app
 * scheme as the result, calling `onComplete` or `onError` before it dismisses. The shared
 * `progressDismissed` flag tells a progress dialog dismissed by code apart from one dismissed by
 * the user.
 */
package app.oauth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.deezer.sdk.network.connect.event.DialogError;

import app.network.UrlUtils;
import app.request.RequestErrors;
import app.session.listener.AuthListener;

public final class OAuthDialog extends Dialog implements BaseItem {
    public final String url;
    public final AuthListener listener;

    public FrameLayout contentFrame;
    public WebView webView;
    public ImageView closeButton;
    public ProgressDialog progressDialog;
    /**
     * Set to true before each dismissal by code and never reset, so the user dismissing the
     * spinner counts as a cancel only before the first page finishes.
     */
    public boolean progressDismissed;

    public final OAuthWebViewClient webViewClient = new OAuthWebViewClient();
    public final String redirectPrefix;
    public final String expectedPath;

    public static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Does nothing until onCreate has created the progress dialog.
     */
    public final void toggleLoading(boolean isLoading) {
        if (progressDialog != null) {
            if (isLoading) {
                progressDialog.show();
            } else {
                // Any exception from dismissing the spinner is ignored, so the reveal of the web
                // view below still runs.
                try {
                    progressDismissed = true;
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                // These views stay null if onCreate returned early because it found no content
                // frame.
                if (contentFrame == null || webView == null || closeButton == null) {
                    return;
                }
                contentFrame.setBackgroundColor(Color.TRANSPARENT);
                webView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        OAuthDialog.this.dismiss();
                        OAuthDialog.this.listener.onCancel();
                    }
                });
            }
        }
    }

    @Override
    public final void dismiss() {
        // Hides the spinner first so it does not outlive this dialog; the flag it sets also stops
        // the spinner's dismiss listener from reporting a cancel.
        toggleLoading(false);
        super.dismiss();
    }

    public OAuthDialog(Activity context, String url, String expectedPath, AuthListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;
        this.listener = listener;
        UrlUtils.getSchemeUrl();
        // Any URL not starting with this prefix, and not kept in the WebView, ends the dialog with
        // an "Unexpected URL" error.
        this.redirectPrefix = "dzconnect://";
        this.expectedPath = expectedPath;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        contentFrame = findViewById(android.R.id.content);
        if (contentFrame == null) {
            return;
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(1);
        progressDialog.setMessage("Loading...");
        // Fires when the user dismisses the spinner, for example with the back key. Before
        // progressDismissed is set, this closes the whole dialog and reports onCancel.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                if (!progressDismissed) {
                    OAuthDialog.this.dismiss();
                    OAuthDialog.this.listener.onCancel();
                }
            }
        });
        int dz_dialog_close = DialogResources._dz_dialog_close;
        Drawable drawable = getContext().getDrawable(dz_dialog_close);
        if (drawable == null) {
            // A bare ShapeDrawable has an intrinsic width of -1, so the margin computed below is
            // -1 / 2 = 0 in integer division.
            drawable = new ShapeDrawable();
        }
        closeButton = new ImageView(getContext());
        closeButton.setImageDrawable(drawable);
        closeButton.setVisibility(View.INVISIBLE);
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // Blocks plain-HTTP resources inside HTTPS pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.loadUrl(url);
        webView.setLayoutParams(FILL_PARAMS);
        // Stays hidden until the first page finishes and toggleLoading(false) reveals it.
        webView.setVisibility(View.INVISIBLE);
        contentFrame.addView(webView);
        // Insets the web view by half the close icon's width on every side; a 48-pixel icon gives
        // 24-pixel margins. The close button is added after the web view, so it draws on top of
        // it.
        int pad = closeButton.getDrawable().getIntrinsicWidth() / 2;
        ViewGroup.MarginLayoutParams vl = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        vl.bottomMargin = pad;
        vl.topMargin = pad;
        vl.leftMargin = pad;
        vl.rightMargin = pad;
        webView.setLayoutParams(vl);
        contentFrame.addView(closeButton, new ViewGroup.LayoutParams(-2, -2));
        // Back-key cancellation of this dialog reports onCancel as well.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                OAuthDialog.this.listener.onCancel();
            }
        });
    }

    public final class OAuthWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            toggleLoading(false);
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            toggleLoading(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.w("OAuthDlg", "onReceivedError : " + errorCode + " / " + description);
            // Unsupported-scheme errors are ignored, so they neither end the dialog nor reach the
            // listener. Redirects to the app scheme are handled by shouldOverrideUrlLoading
            // instead.
            if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                return;
            }
            listener.onError(new DialogError(description, errorCode, failingUrl));
            OAuthDialog.this.dismiss();
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.w("OAuthDlg", "onReceivedSslError : " + error);
            // The default handling cancels the load. The primary SSL error code is inserted into
            // the resource format string before the error is reported and the dialog closes.
            super.onReceivedSslError(view, handler, error);
            listener.onError(new DialogError(String.format(view.getResources().getString(StringResources.ssl_error_message), error.getPrimaryError()), WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, error.getUrl()));
            OAuthDialog.this.dismiss();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Login pages load in the WebView; any other URL ends the dialog with a result.
            if (url.startsWith(UrlUtils.getConnectUrl())) {
                // Returning false lets the WebView load the page itself.
                return false;
            } else if (url.startsWith("https://www.facebook.com/")
                    || url.startsWith("https://m.facebook.com/")
                    || url.startsWith("https://lm.facebook.com/")
                    || url.startsWith("http://www.deezer.com/facebook.php?")
                    || url.startsWith("https://www.deezer.com/facebook.php?")
                    || url.startsWith("http://www.deezer.com/lightbox/facebook")
                    || url.startsWith("https://www.deezer.com/lightbox/facebook")) {
                // These third-party login and lightbox pages also stay inside the WebView.
                return false;
            } else if (!url.startsWith(redirectPrefix)) {
                new StringBuilder("URL not starting with protocol: ").append(redirectPrefix);
                listener.onError(new DialogError("Unexpected URL", -1, url));
            } else if (url.startsWith(expectedPath)) {
                // A URL under expectedPath is the result. The first non-null value of "error",
                // "error_type" or "error_reason" in the parsed Bundle decides the outcome:
                // "access_denied" or "OAuthAccessDeniedException" gives OAUTH_FAILURE, and any
                // other value, such as "foo", gives UNKNOWN_FAILURE carrying "foo".
                Bundle values = UrlUtils.parseDzUrl(url);

                String error = values.getString("error");
                if (error == null) {
                    error = values.getString("error_type");
                }
                if (error == null) {
                    error = values.getString("error_reason");
                }

                if (error == null) {
                    // With no error key present, the whole Bundle is passed on as the result.
                    listener.onComplete(values);
                } else {
                    if ("access_denied".equals(error) || "OAuthAccessDeniedException".equals(error)) {
                        listener.onError(RequestErrors.DeezerErrorType.OAUTH_FAILURE.toError());
                    } else {
                        listener.onError(RequestErrors.DeezerErrorType.UNKNOWN_FAILURE.toError(error));
                    }
                }
            } else {
                new StringBuilder("URL not matching expected path: ").append(expectedPath);
                // The URL has the redirect prefix but is outside expectedPath.
                listener.onError(new DialogError("Invalid Oauth URL", -1, url));
            }
            // Every branch that reaches here ends the dialog, and returning true stops the WebView
            // from loading the redirect URL.
            OAuthDialog.this.dismiss();
            return true;
        }
    }
}
