/*
 * Hosts one ad in a WebView that is the only child of a given FrameLayout, and relays messages
 * between the ad page and the app. The constructor builds the WebView and starts watching the
 * container's layout. start() loads generated HTML, adds the view, arms a load timeout and begins
 * viewability monitoring. Navigations are routed by scheme: internal events end the timeout with
 * success or failure, MRAID bridge calls are answered with scripts from AdRequestFactory run
 * through evaluateScript, and other valid URLs go to the listener. Failures, renderer loss and
 * outside changes to the container end in destroy(), which tears down once and reports
 * onDestroyed.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.webkit.WebViewFeature;

import java.util.HashSet;
import java.util.Set;

import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.vast.Utils;

import static java.util.Locale.ROOT;

public class AdWebViewHandler {

    private static final String TAG = "LorlevikAdWebViewHandler";

    private static final String LORLEVIK_SCHEME = "lorlevik";

    private static final String MRAID_SCHEME = "mraid";

    /**
     * Load timeout used when no settings are given or the settings return a null timeout; 5000 ms
     * is five seconds.
     */
    static final Long DEFAULT_TIMEOUT_MILLIS = 5000L;

    /**
     * URLs whose load errors fail the ad; errors from any other URL are only logged. It is filled
     * in the static block at the end of the class and shared by all instances.
     */
    static final Set<String> ALLOWED_URLS = new HashSet<>();

    /**
     * A single runnable instance, so the object posted in start() is the same one that
     * handleLorlevikEvent and destroy() remove.
     */
    final LoadTimeoutTask loadTimeoutTask = new LoadTimeoutTask();

    /**
     * Keeps the page from showing JavaScript dialogs: each alert, beforeunload, confirm and prompt
     * is confirmed at once and reported as handled. Console output is forwarded to the logger.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            logConsoleMessage(consoleMessage);
            // Returning false leaves the console message to WebView's default handling as well.
            return false;
        }

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult jsResult) {
            return confirmDialog(jsResult);
        }

        @Override
        public boolean onJsBeforeUnload(final WebView view, final String url, final String message, final JsResult jsResult) {
            return confirmDialog(jsResult);
        }

        @Override
        public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult jsResult) {
            return confirmDialog(jsResult);
        }

        @Override
        public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult jsPromptResult) {
            return confirmDialog(jsPromptResult);
        }
    };

    /**
     * Set to STARTED by start() and to DESTROYED by destroy(); verifyViewTree reads it to decide
     * whether the container should hold the WebView or nothing.
     */
    HandlerState state = HandlerState.INITIALIZED;

    @NonNull
    private final String adUnitId;

    @Nullable
    private final String adParam;

    @Nullable
    private final Integer widthDp;

    @Nullable
    private final Integer heightDp;

    @Nullable
    private final String extra;

    @NonNull
    private final FrameLayout container;

    @NonNull
    private final AdEventListener listener;

    @NonNull
    private final LogWriter logger;

    private final int widthPx;

    private final int heightPx;

    @NonNull
    private final FrameLayout.LayoutParams layoutParams;

    @NonNull
    private final WebView webView;

    @NonNull
    private final ViewabilityMonitor viewabilityTracker;

    /**
     * Builds the HTML page that start() loads into the WebView.
     */
    @NonNull
    private final DlvParamsBuilder htmlTemplate;

    @NonNull
    private final UriParser uriParser;

    @NonNull
    private final AdSettings adSettings;

    @NonNull
    private final Handler handler;

    /**
     * Supplies the default MRAID script that is embedded in the HTML built by start().
     */
    @NonNull
    private final MraidScriptLoader deviceInfo;

    /**
     * Must exist before the WebView factory is created in the constructor, because the default
     * factory is handed this client.
     */
    @NonNull
    final WebViewClient webViewClient;

    /**
     * Builds each JavaScript snippet sent to the page: sizes, positions, state, supported
     * features, viewability values and call completions.
     */
    @NonNull
    final AdRequestFactory requestFactory;

    private final long timeoutMillis;

    /**
     * Runs verifyViewTree on every layout pass of the container, so an added or removed child is
     * caught and ends in destroy plus an exception.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onLayoutChanged();
        }
    };

    /**
     * Set when the page registers a VIEWABLE_CHANGE listener; until then viewable updates are only
     * logged, not pushed. onAdReady clears it.
     */
    boolean viewableListening = false;

    /**
     * Set when the page registers an EXPOSURE_CHANGE listener; until then exposure percentages are
     * only logged. onAdReady clears it.
     */
    boolean viewabilityListening = false;

    private final ViewabilityMonitor.ViewabilityListener viewabilityListener =
            new ViewabilityMonitor.ViewabilityListener() {
                @Override
                public void onViewabilityChanged(
                        final float exposureRatio,
                        final boolean isWindowHidden,
                        final boolean isWebViewVisible,
                        final boolean isObscured) {
                    AdWebViewHandler.this.onViewabilityChanged(exposureRatio, isWindowHidden, isWebViewVisible, isObscured);
                }
            };


    /**
     * Public entry that supplies defaults: a ViewSizeProvider over the container's context, a
     * UriParser backed by Uri.parse, and null for the WebView factory, viewability monitor and
     * MRAID script loader, so the full constructor creates its own.
     */
    public AdWebViewHandler(
            @NonNull final FrameLayout container,
            @NonNull final AdSettings adSettings,
            @NonNull final String adUnitId,
            @Nullable final String adParam,
            @Nullable final Integer widthDp,
            @Nullable final Integer heightDp,
            @Nullable final String extra,
            @NonNull final AdEventListener listener,
            @NonNull final LogWriter logger,
            @NonNull final DlvParamsBuilder htmlTemplate,
            @NonNull final Handler handler,
            @Nullable final LorlevikAdView.Settings settings) {
        this(
                container,
                adSettings,
                adUnitId,
                adParam,
                widthDp,
                heightDp,
                extra,
                listener,
                logger,
                htmlTemplate,
                new ViewSizeProvider(container.getContext()),
                new UriParser() {
                    @Override
                    public Uri parse(final String url) {
                        return Uri.parse(url);
                    }
                },
                null,
                null,
                null,
                handler,
                settings);
    }

    /**
     * Full constructor. Each nullable collaborator is used when given and otherwise built from the
     * container's context. The layout listener is attached here, so the container must already be
     * empty when the first layout pass runs.
     */
    AdWebViewHandler(
            @NonNull final FrameLayout container,
            @NonNull final AdSettings adSettings,
            @NonNull final String adUnitId,
            @Nullable final String adParam,
            @Nullable final Integer widthDp,
            @Nullable final Integer heightDp,
            @Nullable final String extra,
            @NonNull final AdEventListener listener,
            @NonNull final LogWriter logger,
            @NonNull final DlvParamsBuilder htmlTemplate,
            @NonNull final ViewSizeProvider viewSizeProvider,
            @NonNull final UriParser uriParser,
            @Nullable final WebViewFactory webViewFactory,
            @Nullable final ViewabilityMonitor viewabilityMonitor,
            @Nullable final MraidScriptLoader mraidScriptLoader,
            @NonNull final Handler handler,
            @Nullable final LorlevikAdView.Settings settings) {
        this.adUnitId = adUnitId;
        this.adParam = adParam;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.extra = extra;
        this.container = container;
        this.requestFactory = new AdRequestFactory(viewSizeProvider);
        this.listener = listener;
        this.adSettings = adSettings;
        this.logger = logger;
        this.htmlTemplate = htmlTemplate;
        this.uriParser = uriParser;
        this.webViewClient = createWebViewClient();
        this.handler = handler;
        // A null settings object, or a null timeout inside it, falls back to
        // DEFAULT_TIMEOUT_MILLIS.
        this.timeoutMillis = settings != null && settings.getLoadTimeoutMillis() != null
                ? settings.getLoadTimeoutMillis() : DEFAULT_TIMEOUT_MILLIS;

        // インジェクションされたViewの存在を監視し、追加された場合例外を投げる
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        logger.verbose(TAG, "Start illegal webview changes watching...");

        // The default factory receives both the chrome and web view clients, so dialogs, console
        // output, errors and navigations from the WebView come back to this handler.
        final WebViewFactory usedWebViewFactory = webViewFactory != null ? webViewFactory
                : new WebViewFactory(container.getContext(), chromeClient, webViewClient, logger);

        if (mraidScriptLoader == null) {
            this.deviceInfo = new MraidScriptLoader(container.getContext());
        } else {
            this.deviceInfo = mraidScriptLoader;
        }

        // Pixel sizes come from ViewSizeProvider, which receives the nullable dp values unchanged;
        // layoutParams is then built from those pixel sizes.
        this.widthPx = viewSizeProvider.toWidthPx(widthDp);
        this.heightPx = viewSizeProvider.toHeightPx(heightDp);
        this.layoutParams = LayoutParamsFactory.create(widthPx, heightPx);
        this.webView = usedWebViewFactory.createWebView();

        if (viewabilityMonitor == null) {
            // The default monitor is built around the new WebView, so the WebView has to be
            // created first.
            this.viewabilityTracker = new ViewabilityMonitor(webView);
        } else {
            this.viewabilityTracker = viewabilityMonitor;
        }
        this.viewabilityTracker.setListener(viewabilityListener);
    }

    /**
     * Ignores a null message; otherwise maps the console level to a LogWriter level and logs the
     * text under this class's tag.
     */
    void logConsoleMessage(final ConsoleMessage message) {
        if (message == null) {
            return;
        }

        final LogWriter.LogLevel level = LogWriter.LogLevel.convertFromConsoleMessage(message.messageLevel());
        logger.log(level, TAG, String.format(ROOT, "WebView: %s", message.message()));
    }

    /**
     * Needs an empty container: in INITIALIZED state verifyViewTree destroys the handler and
     * throws if the container has any child.
     */
    public void start() {
        // 渡されたViewTreeの状態が正しいことを確認
        verifyViewTree();
        // STARTED is set before addView, so the layout pass that follows the addition finds the
        // single child it now expects.
        state = HandlerState.STARTED;

        // The HTML is built from the ad unit, parameter, settings, default MRAID script, widthPx,
        // both dp sizes and extra.
        final String html = htmlTemplate.buildRequestUrl(
                adUnitId, adParam, adSettings, deviceInfo.getDefaultMraidScript(),
                widthPx, widthDp, heightDp,
                extra, logger);

        // The page is loaded as UTF-8 text/html data under a fixed base URL, with no history URL.
        webView.loadDataWithBaseURL("https://pdn.adhost.example", html, "text/html", "utf-8", null);
        // Index 0 with the prepared layout params puts the WebView exactly where verifyViewTree
        // expects it in STARTED state.
        container.addView(webView, 0, layoutParams);

        // ロードのタイムアウト時間を設定
        handler.postDelayed(loadTimeoutTask, timeoutMillis);
        // viewabilityの測定を開始
        viewabilityTracker.startMonitoring();
    }

    /**
     * Runs only once: a second call returns at once, so failure paths and verifyViewTree can call
     * it freely. The timeout is removed first so it cannot report a failure after teardown.
     */
    public void destroy() {
        if (state == HandlerState.DESTROYED) {
            return;
        }
        state = HandlerState.DESTROYED;
        handler.removeCallbacks(loadTimeoutTask);

        // viewabilityの計測を終了
        viewabilityTracker.stopMonitoring();

        // Removes the WebView only if it is attached. For example, destroy before start finds
        // index -1 and skips removeView.
        if (container.indexOfChild(webView) >= 0) {
            container.removeView(webView);
        }
        webView.destroy();

        // The layout listener is removed only after the WebView has been removed and destroyed.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        logger.verbose(TAG, "Stop illegal webview changes watching.");

        // The listener hears onDestroyed after the first teardown only, including teardowns caused
        // by failures or renderer loss.
        listener.onDestroyed();
    }

    /**
     * Viewable means the window is shown, the WebView is visible, it is not obscured and at least
     * half of it is exposed. For example, a ratio of 0.5 with all other conditions met gives true,
     * and 0.49 gives false.
     */
    void onViewabilityChanged(
            final float exposureRatio,
            final boolean isWindowHidden,
            final boolean isWebViewVisible,
            final boolean isObscured) {
        final boolean viewable = !isWindowHidden && isWebViewVisible && !isObscured
                && exposureRatio >= 0.5f;

        if (viewableListening) {
            logger.debug(TAG, String.format(ROOT, "isViewable: %b", viewable));
            evaluateScript(requestFactory.setIsViewable(viewable));
        } else {
            logger.verbose(TAG, "isViewable has not listened yet.");
        }

        if (viewabilityListening) {
            // Exposure is 0 whenever the window is hidden, the view is invisible or it is
            // obscured. Otherwise the ratio times 100 is clamped below at 0, rounded and capped at
            // 100. For example, 0.456 gives 45.6, which rounds to 46; 1.2 gives 120, capped to
            // 100; -0.1 gives 0.
            final int exposurePercent = isWindowHidden || !isWebViewVisible || isObscured ?
                    0 : Math.min(Math.round(Math.max(exposureRatio * 100, 0f)), 100);
            logger.debug(TAG, String.format(ROOT, "viewability: %d", exposurePercent));
            evaluateScript(requestFactory.setExposure(exposurePercent));
        } else {
            logger.verbose(TAG, "viewability has not listened yet.");
        }
    }

    /**
     * After start the container must hold exactly the WebView at index 0. Before start and after
     * destroy it must hold nothing. Any other layout destroys the handler and throws
     * IllegalStateException.
     */
    void verifyViewTree() {
        final boolean viewTreeModified;
        switch (state) {
            case STARTED:
                viewTreeModified = container.getChildCount() != 1 ||
                        container.indexOfChild(webView) != 0;
                break;
            case INITIALIZED:
            case DESTROYED:
                viewTreeModified = container.getChildCount() != 0 ||
                        container.indexOfChild(webView) != -1;
                break;
            default:
                throw new IllegalStateException("Anomaly state detected!");
        }

        // destroy runs before the throw, so the WebView, timeout and monitor are released even
        // though the caller sees an exception.
        if (viewTreeModified) {
            destroy();
            throw new IllegalStateException("ViewTree has modified from outside.");
        }
    }

    /**
     * Runs on the SUCCEEDED internal event. Both dp sizes are required; a missing one throws
     * IllegalArgumentException, which propagates up through handleUrl.
     */
    private void onAdReady() {
        if (widthDp == null || heightDp == null) {
            throw new IllegalArgumentException("Anomaly pattern detected!");
        }

        // Cleared on each ready event, so after every load the page must register its viewability
        // listeners again before updates are pushed.
        resetViewabilityFlags();

        @Nullable
        final AdResponse screenBounds = viewabilityTracker.getScreenBounds();

        // Pushes the initial MRAID properties in this order: max size, current position and
        // default position from the dp sizes, then state "default", then feature support from
        // AdSettings with the last flag false.
        evaluateScript(requestFactory.setMaxSize(widthDp, heightDp));
        evaluateScript(requestFactory.setCurrentPosition(widthDp, heightDp));
        evaluateScript(requestFactory.setDefaultPosition(widthDp, heightDp));
        evaluateScript(requestFactory.setState("default"));
        evaluateScript(requestFactory.createSupportsScript(
                adSettings.supportsSms, adSettings.supportsTel,
                adSettings.supportsCalendar, adSettings.supportsStorePicture, false));

        // Screen size is sent only when the monitor can report screen bounds.
        if (screenBounds != null) {
            evaluateScript(requestFactory.setScreenSize(screenBounds));
        }

        // onLoaded comes after all the scripts, so the listener hears of success only once the
        // page has its properties.
        listener.onLoaded();
    }

    private void resetViewabilityFlags() {
        viewableListening = false;
        viewabilityListening = false;
    }

    /**
     * Called for every navigation the WebView attempts and for MRAID open requests. Both
     * shouldOverrideUrlLoading overloads return true, so the WebView never navigates by itself.
     */
    void handleUrl(final Uri uri) {
        logger.debug(TAG, String.format(ROOT, "onUrlCalled: %s", uri.toString()));

        final String scheme = uri.getScheme();
        // The lorlevik scheme is matched case-sensitively while mraid is matched ignoring case; any
        // other URL is passed on only if Utils accepts it, and otherwise dropped.
        if (LORLEVIK_SCHEME.equals(scheme)) {
            handleLorlevikEvent(uri);
        } else if (MRAID_SCHEME.equalsIgnoreCase(scheme)) {
            handleMraidEvent(uri);
        } else if (Utils.isValidUrl(uri.toString())) {
            listener.onUrlRequested(uri);
        }
    }

    private void handleLorlevikEvent(final Uri uri) {
        // An unknown host is only logged and leaves the timeout running. A known event cancels the
        // timeout before dispatch, so it cannot later report a timeout failure.
        final InternalEvent event = InternalEvent.fromHost(uri.getHost());
        if (event == null) {
            logger.warn(TAG, "Unsupported internal event detected.");
            return;
        }

        handler.removeCallbacks(loadTimeoutTask);
        switch (event) {
            case SUCCEEDED:
                onAdReady();
                break;
            case FAILED:
                // Sends the failure and tears down through handleResultCode.
                handleResultCode(uri);
                break;
        }
    }

    /**
     * An unrecognised MRAID call is still answered with nativeCallComplete for its host; a call
     * with no host gets no answer. A recognised event of any other subtype throws
     * IllegalArgumentException.
     */
    private void handleMraidEvent(final Uri uri) {
        final AdEvent adEvent = AdEvent.fromUri(uri);
        if (adEvent == null) {
            logger.warn(TAG, "Unsupported ad event detected.");
            if (uri.getHost() != null) {
                evaluateScript(requestFactory.nativeCallComplete(uri.getHost()));
            }
            return;
        }

        if (adEvent instanceof AdEvent.OpenEvent) {
            handleOpen((AdEvent.OpenEvent) adEvent);
        } else if (adEvent instanceof AdEvent.AddEventListenerEvent) {
            handleAddEventListener((AdEvent.AddEventListenerEvent) adEvent);
        } else if (adEvent instanceof AdEvent.PlayVideoEvent) {
            handlePlayVideo((AdEvent.PlayVideoEvent) adEvent);
        } else {
            throw new IllegalArgumentException("Anomaly pattern detected!");
        }
    }

    /**
     * Passes a non-null video URL to the listener and then completes the call. A null URL is only
     * logged and no completion is sent.
     */
    private void handlePlayVideo(final AdEvent.PlayVideoEvent playVideoEvent) {
        final String videoUrl = playVideoEvent.getVideoUrl();
        if (videoUrl != null) {
            listener.onVideoRequested(videoUrl);
            evaluateScript(requestFactory.nativeCallComplete(BridgeCommand.PLAY_VIDEO.value));
        } else {
            logger.warn(TAG, "Invalid video url detected.");
        }
    }

    private void handleAddEventListener(final AdEvent.AddEventListenerEvent addEventListenerEvent) {
        final AdEvent.AddEventListenerEvent.ListenerType listenerType = addEventListenerEvent.getListenerType();

        // The completion is sent before the type check, so even an unsupported listener type is
        // acknowledged.
        evaluateScript(requestFactory.nativeCallComplete(BridgeCommand.ADD_EVENT_LISTENER.value));

        if (listenerType == null) {
            logger.warn(TAG, "Unsupported event listener type detected.");
            return;
        }

        switch (listenerType) {
            case VIEWABLE_CHANGE:
                viewableListening = true;
                // Registering also resets the monitor. Later monitor callbacks reach the page
                // through onViewabilityChanged.
                viewabilityTracker.reset();
                break;
            case EXPOSURE_CHANGE:
                viewabilityListening = true;
                viewabilityTracker.reset();
                break;
            case READY:
                // A READY registration is answered at once with the ready notification script.
                evaluateScript(requestFactory.notifyReady());
                break;
        }
    }

    /**
     * Parses the URL with the injected UriParser and routes it through handleUrl, so opening an
     * mraid or internal URL is handled as that kind of URL. The completion is sent only when
     * parsing yields a Uri; a null URL or null result is only logged.
     */
    private void handleOpen(final AdEvent.OpenEvent openEvent) {
        final String rawUrl = openEvent.getUrl();
        if (rawUrl != null) {
            final Uri uri = uriParser.parse(rawUrl);
            if (uri != null) {
                handleUrl(uri);
                evaluateScript(requestFactory.nativeCallComplete(BridgeCommand.OPEN.value));
                return;
            }
        }
        logger.warn(TAG, "Invalid URL detected.");
    }

    /**
     * Errors from allowed URLs fail the load. A missing error code becomes -1, which
     * toLoadErrorCode maps to UNKNOWN.
     */
    void onTransmissionError(final String url, final @Nullable Integer errorCode) {
        if (ALLOWED_URLS.contains(url)) {
            notifyFailure(
                    toLoadErrorCode(errorCode != null ? errorCode : -1)
            );
        } else {
            logger.warn(TAG, String.format(
                    ROOT,
                    "Transmission error detected from %s. WebViewClientErrorCode: %d",
                    url, errorCode));
        }
    }

    /**
     * Only status codes that toHttpErrorCode treats as errors fail the load. For example, 304
     * gives null and is ignored, while 404 gives SERVER_ERROR.
     */
    void onHttpError(final String url, final int errorCode) {
        if (ALLOWED_URLS.contains(url)) {
            @Nullable final LorlevikErrorCode lorlevikErrorCode = toHttpErrorCode(errorCode);
            if (lorlevikErrorCode != null) {
                notifyFailure(lorlevikErrorCode);
            }
        } else {
            logger.warn(TAG, String.format(
                    ROOT,
                    "Http error detected from %s. StatusCode: %d",
                    url, errorCode));
        }
    }

    /**
     * Reports whether the renderer crashed, destroys the handler, and returns true so WebView
     * treats the render process loss as handled.
     */
    boolean handleRenderProcessGone(final RenderProcessGoneDetail detail) {
        notifyRenderProcessGone(detail.didCrash());
        return true;
    }

    void notifyRenderProcessGone(final boolean didCrash) {
        listener.onRenderProcessGone(didCrash);
        destroy();
    }

    void causeRenderCrash() {
        webView.loadUrl("chrome://crash");
    }

    /**
     * Target of the layout listener; any layout pass re-checks the container.
     */
    void onLayoutChanged() {
        verifyViewTree();
    }

    /**
     * Confirming resolves the page's dialog call with no UI. Returning true tells WebView the
     * dialog was handled, so none is shown.
     */
    boolean confirmDialog(final JsResult result) {
        logger.warn(TAG, "Dialog prevented and confirmed.");
        result.confirm();
        return true;
    }

    /**
     * Every callback here forwards to a handler method. Errors go to onHttpError or
     * onTransmissionError, navigations go to handleUrl, and renderer loss goes to
     * handleRenderProcessGone.
     */
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedHttpError(
                    final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                onHttpError(request.getUrl().toString(), errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedError(
                    final WebView view, final int errorCode, final String description, final String failingUrl) {
                onTransmissionError(failingUrl, errorCode);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(
                    final WebView view, final WebResourceRequest request, final WebResourceError error) {
                // When WebViewFeature reports the error code getter as unsupported, the code is
                // null and onTransmissionError falls back to -1.
                @Nullable final Integer errorCode = WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_CODE") ?
                        error.getErrorCode() : null;
                onTransmissionError(request.getUrl().toString(), errorCode);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                handleUrl(request.getUrl());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                handleUrl(Uri.parse(url));
                return true;
            }

            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
                // Override to handle the unknown anomaly.
                if (Build.VERSION.SDK_INT >= 26) {
                    // On API 26 and above the callback is treated as renderer loss; below that
                    // level it throws IllegalStateException.
                    return handleRenderProcessGone(detail);
                } else {
                    throw new IllegalStateException("Anomaly pattern detected!");
                }
            }
        };
    }

    /**
     * Reports the error and then destroys, so on this path onFailedToLoad always comes before
     * onDestroyed.
     */
    private void notifyFailure(final LorlevikErrorCode errorCode) {
        listener.onFailedToLoad(errorCode);
        destroy();
    }

    private void handleResultCode(final Uri uri) {
        // Reads the "code" query parameter, which may be null, and maps it through ServerErrorType
        // to the error code reported.
        final String errorCode = uri.getQueryParameter("code");
        final LorlevikErrorCode internalCode = ServerErrorType.toErrorCode(ServerErrorType.fromValue(errorCode));
        notifyFailure(internalCode);
    }

    /**
     * Each bridge script is logged, then run without a result callback.
     */
    private void evaluateScript(final String script) {
        logger.debug(TAG, String.format(ROOT, "JS: `%s`", script));
        // javascriptをWebViewに評価させる
        if (canEvaluateJavascript()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * ≒evaluateJavascriptの有無
     */
    private boolean canEvaluateJavascript() {
        // Always true, so evaluateScript never takes the javascript: URL branch.
        return true;
    }

    /**
     * Connection, I/O, SSL handshake and host lookup errors become LOAD_FAILED; a bad URL becomes
     * BAD_REQUEST; a timeout becomes CONNECTION_TIMEOUT. Any other code, including -1, becomes
     * UNKNOWN.
     */
    static LorlevikErrorCode toLoadErrorCode(final int errorCode) {
        switch (errorCode) {
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_IO:
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
            case WebViewClient.ERROR_HOST_LOOKUP:
                return LorlevikErrorCode.LOAD_FAILED;
            case WebViewClient.ERROR_BAD_URL:
                return LorlevikErrorCode.BAD_REQUEST;
            case WebViewClient.ERROR_TIMEOUT:
                return LorlevikErrorCode.CONNECTION_TIMEOUT;
            default:
                return LorlevikErrorCode.UNKNOWN;
        }
    }

    /**
     * @param statusCode 判定するステータスコード
     * @return エラーと判定された場合はstatusCodeに対応するエラー。
     * エラーと判定されなかった場合はnull。
     */
    @Nullable
    static LorlevikErrorCode toHttpErrorCode(final int statusCode) {
        // For example, 200 and 399 give null, 400 gives BAD_REQUEST, and 401, 404 or 503 give
        // SERVER_ERROR.
        if (statusCode < 400) {
            return null;
        } else if (statusCode == 400) {
            return LorlevikErrorCode.BAD_REQUEST;
        } else {
            return LorlevikErrorCode.SERVER_ERROR;
        }
    }

    /**
     * Callbacks to the owner of this handler. onFailedToLoad and onRenderProcessGone are each
     * followed by onDestroyed, since both paths call destroy right after.
     */
    interface AdEventListener {

        void onLoaded();

        void onUrlRequested(final Uri uri);

        void onVideoRequested(final String videoUrl);

        void onDestroyed();

        void onFailedToLoad(LorlevikErrorCode errorCode);

        void onRenderProcessGone(boolean crash);
    }

    enum HandlerState {
        INITIALIZED,
        STARTED,
        DESTROYED,
    }

    /**
     * Parses the URL of MRAID open requests; the public constructor backs it with Uri.parse.
     */
    interface UriParser {
        Uri parse(String rawUri);
    }

    /**
     * Posted by start with the configured delay. If neither an internal event nor destroy removes
     * it first, the load fails with CONNECTION_TIMEOUT.
     */
    class LoadTimeoutTask implements Runnable {

        public void run() {
            notifyFailure(LorlevikErrorCode.CONNECTION_TIMEOUT);
        }
    }

    static {
        // Registers the single URL whose transmission and HTTP errors fail the load.
        ALLOWED_URLS.add("https://pdn.adingo.jp/p.js");
    }
}
