package ads

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.exchange.AdEventListener
import com.google.android.gms.ads.AdError
import com.valronex.absurvey.AppRun
import com.valronex.absurvey.dto.response.GartaViaRewardViewNoResponse
import jp.lorlevik.fluctsdk.LorlevikErrorCode
import jp.lorlevik.fluctsdk.LorlevikUtils
import jp.maio.sdk.android.a_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInAdServer

/**
 * The app's rewarded ad (MyApplication.adController) through the ad SDK, against the stand-in ad
 * server and the stand-ins of Unity Ads and maio.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedAdTest {

    private val run = AppRun().start()
    private val adServer = StandInAdServer().start()
    private val events = mutableListOf<String>()
    private var error: AdError? = null

    private val listener = object : AdEventListener {
        override fun loadNextRewardView() { events.add("next") }
        override fun showInterstitial() {}
        override fun setLoading(isLoading: Boolean) {}
        override fun onLoaded() { events.add("loaded") }
        override fun onRewardDismissed() { events.add("dismissed") }
        override fun onAdFailed(error: AdError) { this@RewardedAdTest.error = error }
    }

    @Before
    fun setUp() {
        System.setProperty(LorlevikUtils.BASE_URL_PROPERTY, adServer.baseUrl)
    }

    @After
    fun tearDown() {
        run.stop()
        adServer.stop()
        System.clearProperty(LorlevikUtils.BASE_URL_PROPERTY)
    }

    // The logged-in app's main screen, with a browser installed (the SDK loads only then)
    private fun mainScreen(): Activity {
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        }
        shadowOf(run.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser)
        return run.signIn().launch()
    }

    private fun creative(className: String, priority: Int, data: Map<String, String>) = mapOf(
        "class_name" to className, "priority" to priority, "load_order" to priority, "type" to "ADNW",
        "imp_url" to adServer.baseUrl + "imp", "pkv" to mapOf("p" to "", "k" to "", "v" to ""), "data" to data,
    )

    @Test
    fun rewardedVideoLoadsThroughTheWaterfallPlaysAndRewardsAndLogsReachTheServer() {
        // Unity Ads comes first and has no fill for an empty placement; maio is next.
        adServer.rewardedCreatives["absurvey" to "gacha_reward"] = listOf(
            creative("LorlevikRewardedVideoUnityAds", 1, mapOf("game_id" to "game1", "placement_id" to "")),
            creative("LorlevikRewardedVideoMaio", 2, mapOf("media_id" to "m1", "zone_id" to "z1")),
        )
        a_2.ZONES["m1"] = setOf("z1")
        val activity = mainScreen()
        val loader = run.app.adController
        val reward = GartaViaRewardViewNoResponse("2026-12-01", 7, 3)
        loader.setListener(listener)
        loader.setRequestParams(reward)

        loader.showOrLoad(activity)
        run.waitFor(100) { "loaded" in events || error != null }
        assertEquals(null, error)
        loader.showOrLoad(activity)
        run.waitFor(100) { "next" in events || "dismissed" in events }

        assertEquals(listOf("loaded", "next"), events)
        assertEquals(reward, loader.pendingReward())
        // The SDK's log events are batched (20 s) and posted to the log endpoint.
        run.waitFor(300) { adServer.logEvents.isNotEmpty() }
        assertTrue(adServer.logEvents.any { it["event"]?.asString == "REQUEST_LORLEVIK" })
    }

    @Test
    fun noFillSurfacesAsNoAds() {
        val activity = mainScreen()
        val loader = run.app.adController
        loader.setListener(listener)

        loader.showOrLoad(activity)
        run.waitFor(100) { error != null }

        assertEquals(LorlevikErrorCode.NO_ADS.name, error?.message)
    }
}
