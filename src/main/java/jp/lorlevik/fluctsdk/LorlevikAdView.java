package jp.lorlevik.fluctsdk;

import android.content.Context;
import android.widget.FrameLayout;

import jp.lorlevik.fluctsdk.internal.obfuscated.InlineAdSession;

/**
 * The SDK's inline (banner) ad view: loadAd() shows the ad of a group/unit in a WebView of the
 * given dp size (AdWebViewHandler) and tells the listener whether it loaded.
 */
public class LorlevikAdView extends FrameLayout {

    public interface Listener {
        void onLoaded();

        void onFailedToLoad(LorlevikErrorCode errorCode);
    }

    private final String groupId;
    private final String unitId;
    private final int widthDp;
    private final int heightDp;
    private final Settings settings;
    private Listener listener;
    private InlineAdSession session;

    public LorlevikAdView(Context context, String groupId, String unitId, int widthDp, int heightDp, Settings settings) {
        super(context);
        this.groupId = groupId;
        this.unitId = unitId;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.settings = settings;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts a new load; an ad already shown is destroyed first. */
    public void loadAd(LorlevikAdRequestTargeting targeting) {
        // Destroying first means at most one session is held; a second loadAd replaces the first.
        destroy();
        session = new InlineAdSession(this, groupId, unitId, widthDp, heightDp, targeting, settings,
                new InlineAdSession.Listener() {
                    @Override
                    public void onLoaded() {
                        // The listener is read when the callback fires, so it may be set or
                        // cleared after loadAd.
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public void onFailedToLoad(LorlevikErrorCode errorCode) {
                        if (listener != null) {
                            listener.onFailedToLoad(errorCode);
                        }
                    }
                });
        // The session is started only after the field holds it, so destroy() can reach it at any
        // time after this point.
        session.start();
    }

    public void destroy() {
        if (session != null) {
            session.destroy();
            // Clearing the field makes a second destroy() a no-op.
            session = null;
        }
    }

    /** Load settings of an inline ad; a null timeout means the handler's default (5000 ms). */
    public static class Settings {
        /**
         * A boxed Long, so null can mean "use the default".
         */
        private final Long loadTimeoutMillis;

        public Settings(Long loadTimeoutMillis) {
            this.loadTimeoutMillis = loadTimeoutMillis;
        }

        public Long getLoadTimeoutMillis() {
            return loadTimeoutMillis;
        }
    }
}
