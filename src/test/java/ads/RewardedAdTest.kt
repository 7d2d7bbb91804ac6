package ads

import android.app.Activity
import app.exchange.AdEventListener
import com.google.android.gms.ads.AdError
import com.valronex.absurvey.AppRun
import com.valronex.absurvey.dto.response.GartaViaRewardViewNoResponse
import jp.lorlevik.fluctsdk.LorlevikErrorCode
import jp.maio.sdk.android.a_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's rewarded ad (MyApplication.adController) through the ad SDK, against the stand-in ad
 * server and the stand-ins of Unity Ads and maio.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedAdTest {

    private val run = AppRun().start()
    /**
     * The SDK loads ads only when a browser is installed.
     */
    private val adServer = run.adServerWithBrowser()
    /**
     * The listener's calls in the order they arrive, to check both their order and that no others
     * came.
     */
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

    @After
    fun tearDown() = run.stop()

    // The logged-in app's main screen
    private fun mainScreen(): Activity = run.signIn().launch()

    @Test
    fun rewardedVideoLoadsThroughTheWaterfallPlaysAndRewardsAndLogsReachTheServer() {
        // Unity Ads comes first and has no fill for an empty placement; maio is next.
        adServer.rewardedCreatives["absurvey" to "gacha_reward"] = listOf(
            run.adCreative("LorlevikRewardedVideoUnityAds", 1, mapOf("game_id" to "game1", "placement_id" to "")),
            run.adCreative("LorlevikRewardedVideoMaio", 2, mapOf("media_id" to "m1", "zone_id" to "z1")),
        )
        // m1 and z1 are the media and zone ids of the maio creative above.
        a_2.ZONES["m1"] = setOf("z1")
        val activity = mainScreen()
        val loader = run.app.adController
        // The reward this view earns; after the ad it must come back unchanged from pendingReward.
        val reward = GartaViaRewardViewNoResponse("2026-12-01", 7, 3)
        loader.setListener(listener)
        loader.setRequestParams(reward)

        // With nothing loaded, the first call loads; the second call, once loaded, shows the ad.
        loader.showOrLoad(activity)
        // Waits up to 10 s for a load or a failure.
        run.waitFor(100) { "loaded" in events || error != null }
        assertEquals(null, error)
        loader.showOrLoad(activity)
        run.waitFor(100) { "next" in events || "dismissed" in events }

        // The list must match exactly: a rewarded play ends in "next", and "dismissed" must not
        // appear.
        assertEquals(listOf("loaded", "next"), events)
        assertEquals(reward, loader.pendingReward())
        // The SDK's log events are batched (20 s) and posted to the log endpoint.
        run.waitFor(300) { adServer.logEvents.isNotEmpty() }
        assertTrue(adServer.logEvents.any { it["event"]?.asString == "REQUEST_LORLEVIK" })
    }

    @Test
    fun noFillSurfacesAsNoAds() {
        // No creatives are registered for the slot here, so the ad server has nothing to fill it.
        val activity = mainScreen()
        val loader = run.app.adController
        loader.setListener(listener)

        loader.showOrLoad(activity)
        run.waitFor(100) { error != null }

        assertEquals(LorlevikErrorCode.NO_ADS.name, error?.message)
    }
}
