/*
 * Runs one inline ad inside a FrameLayout. The constructor builds dlv params from the unit and
 * targeting, then passes them, with the page builder and a main-looper Handler, to an
 * AdWebViewHandler that reports back to this object. start and destroy go straight to that
 * handler. Load success and failure are passed to the Listener, and a lost render process is
 * reported as an UNKNOWN failure. Any URL or video the ad asks to open is sent as a VIEW intent to
 * whatever activity handles it.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * One inline ad shown in a LorlevikAdView: the dlv params (DlvParamsFactory), the page
 * (InlineAdHtmlBuilder) and the WebView handler, whose events it passes on. URLs the ad opens go
 * to the browser.
 */
public class InlineAdSession implements AdWebViewHandler.AdEventListener {

    public interface Listener {
        void onLoaded();

        void onFailedToLoad(LorlevikErrorCode errorCode);
    }

    private final FrameLayout container;
    private final Listener listener;
    private final AdWebViewHandler handler;

    public InlineAdSession(FrameLayout container, String groupId, String unitId, int widthDp, int heightDp,
                           LorlevikAdRequestTargeting targeting, LorlevikAdView.Settings settings, Listener listener) {
        this.container = container;
        this.listener = listener;
        LogWriter logWriter = new LogWriter();
        AdSettings adSettings = new DlvParamsFactory(container, logWriter).createDlvParams(unitId, false, targeting);
        // The page takes the group first and the unit second (InlineAdHtmlBuilder).
        this.handler = new AdWebViewHandler(container, adSettings, groupId, unitId, widthDp, heightDp, null,
                this, logWriter, new InlineAdHtmlBuilder(), new Handler(Looper.getMainLooper()), settings);
    }

    public void start() {
        handler.start();
    }

    public void destroy() {
        handler.destroy();
    }

    @Override
    public void onLoaded() {
        listener.onLoaded();
    }

    @Override
    public void onUrlRequested(Uri uri) {
        // NEW_TASK is needed because the container's context need not be an Activity. If no
        // activity handles the URI, the request is dropped without a report.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            container.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onVideoRequested(String videoUrl) {
        // Videos are not played in the app; their URL is opened the same way as any other link.
        onUrlRequested(Uri.parse(videoUrl));
    }

    @Override
    public void onDestroyed() {
    }

    @Override
    public void onFailedToLoad(LorlevikErrorCode errorCode) {
        listener.onFailedToLoad(errorCode);
    }

    @Override
    public void onRenderProcessGone(boolean crash) {
        // The crash flag is not read, so a crashed and a killed render process both end the load
        // as UNKNOWN.
        listener.onFailedToLoad(LorlevikErrorCode.UNKNOWN);
    }
}
