package ads

import android.view.View
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.tabs.TabLayout
import com.valronex.absurvey.AppRun
import com.valronex.absurvey.scenes.survey.LightSurveyImageAnswerActivity
import jp.lorlevik.fluctsdk.LorlevikAdView
import jp.lorlevik.fluctsdk.LorlevikUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.net.URL

/**
 * The light-survey answer screen, opened from the app's start, puts the ad SDK's banner into its
 * container. Robolectric's WebView runs no script: the test plays the ad page's part (its script
 * loads the ad of the page's group and unit from the ad server, then reports the result).
 */
@RunWith(RobolectricTestRunner::class)
class AnswerBannerTest {

    /**
     * JUnit makes a new instance for each test, so every test starts its own app run and tearDown
     * stops it.
     */
    private val run = AppRun().start()
    private val adServer = run.adServer

    @After
    fun tearDown() = run.stop()

    @Test
    fun bannerFromTheAdServerShowsInTheAnswerScreen() {
        val (adView, page) = openAnswerBanner()
        // Group 1 is the first quoted argument of loadByGroupAndDisplay, the ad group; group 2 is
        // the first key of the object after it, the unit id.
        val slot = Regex("loadByGroupAndDisplay\\(\\s*\"([^\"]+)\",\\s*\\{(\\w+):").find(page.data)!!.groupValues
        assertEquals("absurvey", slot[1])
        assertTrue(slot[2], slot[2].endsWith("_LIGHT_SURVEY_ANSWER"))
        // The ad server answers the page's request only once it holds an ad for that group and
        // unit.
        adServer.presentationAds.add(Triple(slot[1], slot[2], 120))

        // The page's script asks the ad server for its slot's ad, shows it and reports success
        val url = LorlevikUtils.serverUrl(URL("https://sh.adingo.jp/sdk/a/p/?G=${slot[1]}&u=${slot[2]}"))
        // The first ad the server returns must be the one registered for this unit.
        val ad = JSONObject(url.readText()).getJSONArray("ads").getJSONObject(0)
        assertEquals(slot[2], ad.getString("unit_id"))
        page.client().shouldOverrideUrlLoading(page.webView, "lorlevik://succeeded")
        // The banner's container is the ad view's parent, and success must make it visible.
        assertEquals(View.VISIBLE, (adView.parent as View).visibility)
    }

    @Test
    fun failingAdScriptHidesTheBanner() {
        val (adView, page) = openAnswerBanner()
        // The first src attribute in the page is the ad script the page loads.
        val script = Regex("src=\"([^\"]+)\"").find(page.data)!!.groupValues[1]
        assertEquals(View.VISIBLE, (adView.parent as View).visibility)
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The failing URL is the script's own, so the error
        // belongs to the ad script and must hide the container.
        page.client().onReceivedError(page.webView, -2, "host lookup", script)
        assertEquals(View.GONE, (adView.parent as View).visibility)
    }

    // ---- the user's steps: the 2択 tab, an image-card light survey, its answer screen's banner ----

    private class Page(val webView: WebView, val data: String) {
        fun client() = shadowOf(webView).webViewClient
    }

    private fun openAnswerBanner(): Pair<LorlevikAdView, Page> {
        run.signIn().server.addImageSurvey("L9", "Sea or mountain?")
        var main = run.launch()
        // If the chain of started screens ends before the main screen, the main screen starts
        // later, so the chain is followed again from the next started intent.
        if (main !is com.valronex.absurvey.scenes.survey.MainActivity) main = run.launch(run.waitForStarted())
        // Waits about 3 s (30 tries of 100 ms) for the tab bar; on failure the message names the
        // screen that was reached.
        assertTrue(main.javaClass.name, run.waitFor(30) { run.views(main.window.decorView).any { it is TabLayout } })
        val tabs = run.views(main.window.decorView).filterIsInstance<TabLayout>().first()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "2択" }.select()
        // The card appears only once the list is composed, so the click returns false and is
        // retried until then.
        assertTrue(run.waitFor(30) { composeClick(main.window.decorView, "Sea or mountain?") })
        val answer = run.open<LightSurveyImageAnswerActivity>(run.waitForStarted())
        val adView = run.views(answer.window.decorView).filterIsInstance<LorlevikAdView>().single()
        val webView = adView.getChildAt(0) as WebView
        // Robolectric's shadow keeps the HTML of the last loadDataWithBaseURL call, which is the
        // ad page the SDK built.
        return adView to Page(webView, (shadowOf(webView) as ShadowWebView).lastLoadDataWithBaseURL.data)
    }

    private fun composeClick(root: View, text: String): Boolean {
        // Only a clickable node whose text list holds exactly this text matches; other text nodes
        // are passed over.
        val node = run.composeNodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } ?: return false
        // The click action is called directly, with no touch event.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return true
    }
}
