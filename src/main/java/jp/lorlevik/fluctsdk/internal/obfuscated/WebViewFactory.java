/*
 * Produces WebViews set up for ad content, attaching the same chrome and view clients to every
 * instance it creates. Each createWebView call builds a fresh view with file and content access
 * off, JavaScript and DOM storage on, and media playback without a user gesture. It also disables
 * scrollbars and zoom, sets a transparent background and, on Lollipop or later, always allows
 * mixed content. Finally it applies the web contents debugging flag chosen at construction.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.lorlevik.fluctsdk.shared.LogWriter;

class WebViewFactory {
    private final Context context;
    private final WebChromeClient chromeClient;
    private final WebViewClient viewClient;
    private final boolean debugEnabled;
    private final LogWriter logWriter;

    /**
     * Constructor
     *
     * @param context      used to create WebView.
     * @param chromeClient WebChromeClient set to each WebView instances.
     * @param viewClient   WebViewClient set to each WebView instances.
     */
    public WebViewFactory(
            Context context,
            WebChromeClient chromeClient,
            WebViewClient viewClient,
            LogWriter logWriter) {
        // Debugging of web contents stays off by default; a Lollipop-or-later check gates the
        // mixed-content setting below.
        this(context, chromeClient, viewClient, false, logWriter);
    }

    /**
     * Takes an explicit debug flag; the four-argument constructor passes false.
     */
    public WebViewFactory(
            Context context,
            WebChromeClient chromeClient,
            WebViewClient viewClient,
            boolean debugEnabled,
            LogWriter logWriter) {
        this.context = context;
        this.chromeClient = chromeClient;
        this.viewClient = viewClient;
        this.debugEnabled = debugEnabled;
        this.logWriter = logWriter;
    }

    /**
     * The clients are shared instances, so any state kept inside them is seen by every WebView
     * this factory has built.
     */
    WebView createWebView() {
        WebView webView = new WebView(context);

        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (SdkVersionChecker.isLollipopOrLater()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(chromeClient);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setScrollContainer(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(viewClient);

        // input method services get their own private database directory.
        if (context instanceof InputMethodService) {
            // getDir creates the directory when it does not exist, and its absolute path becomes
            // the database location.
            settings.setDatabasePath(this.context.getDir("databases_ims", 0).getAbsolutePath());
        }

        if (debugEnabled) {
            // This setting is static and applies to every WebView in the process, not only this
            // one; the disabled branch below only logs and does not switch it back off.
            WebView.setWebContentsDebuggingEnabled(true);
            logWriter.debug("WebViewFactory", "WebContentsDebugging is enabled.");
        } else {
            logWriter.debug("WebViewFactory", "WebContentsDebugging is disabled.");
        }

        return webView;
    }
}
