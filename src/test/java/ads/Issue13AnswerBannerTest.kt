package ads

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.valronex.absurvey.AppRun
import com.valronex.absurvey.scenes.survey.LightSurveyImageAnswerActivity
import jp.lorlevik.fluctsdk.LorlevikAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The light-survey answer screen puts the ad SDK's banner into its container. Robolectric's WebView
 * runs no script: the test plays the ad page's part (its script loads the ad from the ad server).
 */
@RunWith(RobolectricTestRunner::class)
class Issue13AnswerBannerTest {

    private val run = AppRun().start()

    @After
    fun tearDown() = run.stop()

    private fun find(view: View): LorlevikAdView? = when (view) {
        is LorlevikAdView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun bannerLoadsIntoTheAnswerScreen() {
        val main = run.signIn().launch()
        // The answer screen as the light-survey list opens it (TwoChoicesFragment)
        val answer = run.open<LightSurveyImageAnswerActivity>(Intent(main, LightSurveyImageAnswerActivity::class.java)
            .putExtra("LightSurveyType", 1).putExtra("ReNo", "L1").putExtra("HasImage", true))

        val adView = find(answer.window.decorView)!!
        val webView = adView.getChildAt(0) as WebView
        val page = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("cmd.loadByGroupAndDisplay(        \"absurvey\""))
        assertTrue(page.contains("LIGHT_SURVEY_ANSWER"))
        assertEquals(answer.findViewById<View>(com.valronex.absurvey.R.id.content_frame_layout), adView.parent)
    }
}
