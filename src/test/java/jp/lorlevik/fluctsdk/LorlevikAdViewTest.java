/*
 * Plays the ad page's side of LorlevikAdView's script bridge. The view is built for group g1 and
 * unit u1, and its listener records each outcome. After loadAd, the HTML given to the child
 * WebView must hold the bridge object and a load call for g1. Two URL loads the page would make
 * are then sent through the WebViewClient: a ready listener registration, then the success URL.
 * Exactly one "loaded" result must follow, and the last script the view ran must be a screen-size
 * or supports call.
 */
package jp.lorlevik.fluctsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The test plays the ad page's part: Robolectric's WebView runs no script. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorlevikAdViewTest {

    @Test
    public void inlineAdPageAnswersBridgeCallsAndReportsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The group and unit ids are the ones the loaded HTML is checked for; the ad is 320 by 50.
        LorlevikAdView view = new LorlevikAdView(activity, "g1", "u1", 320, 50, null);
        activity.setContentView(view);
        List<String> results = new ArrayList<>();
        view.setListener(new LorlevikAdView.Listener() {
            @Override
            public void onLoaded() {
                results.add("loaded");
            }

            @Override
            public void onFailedToLoad(LorlevikErrorCode errorCode) {
                results.add(errorCode.name());
            }
        });
        view.loadAd(null);

        // The view's first child is the WebView that loadAd fills.
        WebView webView = (WebView) view.getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        String html = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("window.mraidbridge"));
        // The spacing matches the page text exactly as the view writes it.
        assertTrue(html.contains("cmd.loadByGroupAndDisplay(        \"g1\""));

        // The page registers for "ready" and the SDK answers; then the page reports success.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mraid://addEventListener?event=ready");
        // The success URL is what makes the view report loaded to its listener.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "lorlevik://succeeded");

        // Exactly one callback, and it is the success one.
        assertEquals("loaded", results.get(0));
        assertEquals(1, results.size());
        // Ready sends size, state and supports scripts, screen bounds last when known.
        String last = shadow.getLastEvaluatedJavascript();
        // The assertion message is the script itself, so a failure shows what was sent last.
        assertTrue(last, last.startsWith("window.mraidbridge.setScreenSize(")
                || last.startsWith("window.mraidbridge.setSupports("));
    }
}
