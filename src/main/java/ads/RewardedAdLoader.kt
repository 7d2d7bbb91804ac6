package ads

import adapter.AdapterService
import android.app.Activity
import androidx.annotation.StringRes
import app.exchange.AdEventListener
import app.model.AdState
import com.google.android.gms.ads.AdError
import com.valronex.absurvey.dto.response.GartaViaRewardViewNoResponse
import data.ConfigService
import jp.lorlevik.fluctsdk.LorlevikErrorCode
import jp.lorlevik.fluctsdk.internal.obfuscated.DefaultDeviceInfo
import jp.lorlevik.fluctsdk.internal.obfuscated.FullscreenVideoController2
import jp.lorlevik.fluctsdk.internal.obfuscated.JsonParamsSource
import jp.lorlevik.fluctsdk.internal.obfuscated.RewardedVideoRequest
import jp.lorlevik.fluctsdk.shared.BrowserDetector
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings

/**
 * The app's rewarded ad (MyApplication.adController; the gacha tab and, through SessionStore, the
 * light-survey answer screens): loads a rewarded video through the app's ad SDK
 * (FullscreenVideoController2) and tells the waiting screen (AdEventListener) how it went. The
 * reward request of the screen is kept until the video grants its reward; pendingReward hands it on.
 */
class RewardedAdLoader(private val adapterService: AdapterService, private val configService: ConfigService) :
    FullscreenVideoController2.FullscreenVideoListener {

    private var controller: FullscreenVideoController2? = null
    private var listener: AdEventListener? = null
    private var requestParams: GartaViaRewardViewNoResponse? = null
    private var rewarded: GartaViaRewardViewNoResponse? = null
    private var state = AdState.Idling

    // The label of the screen's free plays, kept for the screen that set it
    @StringRes
    private var attempts = 0

    fun setListener(listener: AdEventListener) {
        this.listener = listener
    }

    fun setAttempts(@StringRes attempts: Int) {
        this.attempts = attempts
    }

    fun setRequestParams(params: GartaViaRewardViewNoResponse?) {
        requestParams = params
    }

    // The reward request of the last video watched to its reward; null once handed on
    fun pendingReward(): GartaViaRewardViewNoResponse? = rewarded.also { rewarded = null }

    fun state(state: AdState) {
        this.state = state
    }

    fun reset() {
        // Drops the controller and any unclaimed reward; the listener, request params and attempts
        // label stay as they are.
        controller = null
        rewarded = null
    }

    // Plays the loaded video, or loads one first (or waits for the load under way); the listener's onLoaded then asks again.
    fun showOrLoad(activity: Activity) {
        val loaded = controller
        // A loaded video plays at once; once it closes, onClosed clears the controller so the next
        // call loads anew.
        if (loaded != null && loaded.isLoaded) {
            loaded.play()
            return
        }
        listener?.setLoading(true)
        // A controller that is not yet loaded means a load is under way; only the loading flag is
        // raised and no second load starts.
        if (loaded != null) return
        controller = FullscreenVideoController2(GROUP_ID, UNIT_ID, activity,
            FullscreenVideoSettings(false, false, HashMap()), this, RewardedVideoRequest(DefaultDeviceInfo()),
            emptyList<JsonParamsSource>(), BrowserDetector(activity), FullscreenVideoController2.mainThreadRunner)
            .also { it.load(null) }
    }

    override fun onLoaded(groupId: String?, unitId: String?) {
        // Only tells the listener; the video plays when the screen calls showOrLoad again.
        listener?.onLoaded()
    }

    override fun onFailedToLoad(groupId: String?, unitId: String?, lorlevikErrorCode: LorlevikErrorCode?) {
        fail(lorlevikErrorCode)
    }

    override fun onOpened(groupId: String?, unitId: String?) {}

    override fun onStarted(groupId: String?, unitId: String?) {}

    override fun onShouldReward(groupId: String?, unitId: String?) {
        // The reward is the request params as they are when the video grants it; a later
        // setRequestParams does not change it.
        rewarded = requestParams
    }

    override fun onFailedToPlay(groupId: String?, unitId: String?, lorlevikErrorCode: LorlevikErrorCode?) {
        fail(lorlevikErrorCode)
    }

    // A video watched to its reward moves the screen on; one closed early is only dismissed.
    override fun onClosed(groupId: String?, unitId: String?) {
        // Cleared first, so a showOrLoad made from the listener starts a new load.
        controller = null
        if (rewarded != null) listener?.loadNextRewardView() else listener?.onRewardDismissed()
    }

    private fun fail(code: LorlevikErrorCode?) {
        controller = null
        // Without a code the AdError gets -1 and an empty message; otherwise the enum constant's
        // ordinal and name.
        listener?.onAdFailed(AdError(code?.ordinal ?: -1, code?.name ?: "", ERROR_DOMAIN))
    }

    private companion object {
        // The app's own ad unit ids are not in the repository; these name the slot for the ad server.
        const val GROUP_ID = "absurvey"
        const val UNIT_ID = "gacha_reward"
        const val ERROR_DOMAIN = "jp.lorlevik.fluctsdk"
    }
}
