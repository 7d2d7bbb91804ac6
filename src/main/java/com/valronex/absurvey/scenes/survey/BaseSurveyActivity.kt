/*
 * Drives an A/B survey screen. onCreate reads the survey type, number and image flag from the
 * intent and registers the activity as an ad listener on the session store. loadSurveyDetail fills
 * the answer keys and image URLs, loadAnswerDetail sends the chosen key and reports the points,
 * and openPointGetPage hands off to a reward screen and finishes. Ad callbacks re-request ads and,
 * after repeated failures, pass control to the subclass through onSurveyLoadFailed. The keys stay
 * null and the image URLs empty until loadSurveyDetail's result arrives.
 */
package com.valronex.absurvey.scenes.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import analytics.AnalyticsEvent
import app.core.ProgressOverlay
import app.exchange.AdEventListener
import app.api.ApiClient
import app.model.IconVariant
import app.model.RewardType
import app.ui.util.errorDialogCallback
import app.ui.util.getBooleanExtraDefault
import app.ui.util.getStringExtraDefault
import com.google.android.gms.ads.AdError
import com.valronex.absurvey.MyApplication
import com.valronex.absurvey.common.AppBroadcastAction
import com.valronex.absurvey.scenes.common.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.SurveyViewModel

abstract class BaseSurveyActivity: BaseActivity(), AdEventListener {

    private val viewModel by viewModel<SurveyViewModel>()
    lateinit var lsType: RewardType
    lateinit var reNo: String
    private var _keyA: String? = null
    val keyA get() = _keyA
    private var _keyB: String? = null
    val keyB get() = _keyB

    private var _answerAImageUrl = ""
    val answerAImageUrl get() = _answerAImageUrl
    private var _answerBImageUrl = ""
    val answerBImageUrl get() = _answerBImageUrl
    private var hasImage: Boolean = false

    var tutorial = false
    /**
     * 読み込み完了時に広告を再リクエストするかどうかのフラグ
     */
    var retryOnLoad = false
    /**
     * 回答の送信を始めたかどうかのフラグ
     */
    private var submitting = false

    fun setSubmitting(submitting: Boolean) {
        this.submitting = submitting
    }
    private var retryCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing LightSurveyType extra falls back to 0 before RewardType.fromValue maps it.
        lsType = RewardType.fromValue(intent.getIntExtra("LightSurveyType", 0))
        reNo = intent.getStringExtraDefault("ReNo")
        hasImage = intent.getBooleanExtraDefault("HasImage")
        // Tutorial mode is on when the ReNo extra is absent or empty.
        tutorial = intent.getStringExtra("ReNo").isNullOrEmpty()
        val app = MyApplication.getInstance()
        // Registering here routes the session store's ad callbacks, such as onLoaded and
        // onAdFailed, to this activity.
        app.sessionStore.addAdListener(this)
        app.navigationState.setSelectedTab(0)
        viewModel.errorHandler = errorDialogCallback()
    }

    fun loadSurveyDetail(onComplete: (surveyName: String, answerA: String, answerB: String) -> Unit) {
        // The observer overwrites reNo with the number the server returns, so later calls such as
        // loadAnswerDetail use that value.
        viewModel.fetchSurveyDetail(reNo).observe(this, { result ->
            reNo = result.reNo
            // Expects at least two research entries: index 0 is answer A and index 1 is answer B.
            val researchA = result.research[0]
            val researchB = result.research[1]
            _keyA = researchA.key
            _keyB = researchB.key
            // Trimming the base URL's trailing slash keeps a single slash when the image path
            // starts with one.
            _answerAImageUrl = "${ApiClient.baseUrl().trimEnd('/')}${result.ansAImage}"
            _answerBImageUrl = "${ApiClient.baseUrl().trimEnd('/')}${result.ansBImage}"
            onComplete(result.title, researchA.name, researchB.name)
        })
    }

    /**
     * All three intent builders put the same extras, with the answer key normalized through
     * IconVariant; only the target activity differs.
     */
    private fun createPointGetIntent(context: Context, key: String, point: Int): Intent {
        return Intent(context, PointGetActivity::class.java).also { intent ->
            val bundle = Bundle()
            intent.putExtra("AnswerKey", IconVariant.fromValue(key).value)
            intent.putExtra("Point", point)
            intent.putExtra("LightSurveyType", lsType.value)
            intent.putExtra("ReNo", reNo)
            intent.putExtra("HasImage", hasImage)
            intent.putExtra("Tutorial", tutorial)
            intent.putExtras(bundle)
        }
    }

    private fun createPointGetInterstitialIntent(context: Context, key: String, point: Int): Intent {
        return Intent(context, PointGetInterstitialActivity::class.java).also { intent ->
            val bundle = Bundle()
            intent.putExtra("AnswerKey", IconVariant.fromValue(key).value)
            intent.putExtra("Point", point)
            intent.putExtra("LightSurveyType", lsType.value)
            intent.putExtra("ReNo", reNo)
            intent.putExtra("HasImage", hasImage)
            intent.putExtra("Tutorial", tutorial)
            intent.putExtras(bundle)
        }
    }

    private fun createPoketamaGetIntent(context: Context, key: String, point: Int): Intent {
        return Intent(context, PoketamaGetInterstitialActivity::class.java).also { intent ->
            val bundle = Bundle()
            intent.putExtra("AnswerKey", IconVariant.fromValue(key).value)
            intent.putExtra("Point", point)
            intent.putExtra("LightSurveyType", lsType.value)
            intent.putExtra("ReNo", reNo)
            intent.putExtra("HasImage", hasImage)
            intent.putExtra("Tutorial", tutorial)
            intent.putExtras(bundle)
        }
    }

    fun loadAnswerDetail(key: String, onComplete: (point: Int) -> Unit) {
        // Touches stay blocked from the moment the answer is sent until the observer receives a
        // result.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        viewModel.fetchAnswerDetail(reNo, key).observe(this, { answerDetail ->
            AppBroadcastAction.AppBroadcastEvent.FinishedLightSurvey(lsType).send()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            onComplete(answerDetail.point)
            if (tutorial) {
                settingsStore.setTutorialCompleted(true)
            }
        })
    }

    fun openPointGetPage(context: Context, lsType: RewardType, reNo: String, key: String, point: Int) {
        val keyClone = String(key.toCharArray())
        val useInterstitial = apiService.remoteConfig().isEnabled("reward_interstitial")
        // Poketama surveys always go to their own screen whatever the reward_interstitial remote
        // flag says; otherwise that flag picks the interstitial or plain reward screen.
        when {
            lsType == RewardType.Poketama -> createPoketamaGetIntent(context, keyClone, point)
            useInterstitial -> createPointGetInterstitialIntent(context, keyClone, point)
            else -> createPointGetIntent(context, keyClone, point)
        }.apply {
            analyticsTracker.track(AnalyticsEvent.GoToPointGetPage)
            // FORWARD_RESULT passes this activity's result target on to the reward screen;
            // finish() then drops the survey from the back stack.
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            startActivity(this)
            finish()
            MyApplication.getInstance().sessionStore.refresh()
        }
    }

    override fun loadNextRewardView() {
        onSurveyLoadFailed()
    }

    override fun showInterstitial() {
        MyApplication.getInstance().sessionStore.requestAd(this)
    }

    override fun setLoading(show: Boolean) {
        // The overlay is created on first use and reused afterwards.
        if (loadingIndicator == null) {
            loadingIndicator = ProgressOverlay(this)
        }
        if (show) {
            loadingIndicator?.show()
        } else {
            loadingIndicator?.hide()
        }
    }

    override fun onLoaded() {
        if (retryOnLoad) {
            MyApplication.getInstance().sessionStore.requestAd(this)
        }
    }

    override fun onRewardDismissed() {}

    override fun onAdFailed(error: AdError) {
        val event = AnalyticsEvent.InterstitialErrorCodeRetryCount
        event.setErrorCode(error.code)
        event.setRetryCount(retryCount)
        analyticsTracker.track(event)
        // Failures with retryCount 0 and 1 re-request an ad and raise it to 1 and 2; the third
        // failure falls through to loadNextRewardView. Each failure is logged with the count
        // before it is incremented.
        if (retryCount < 2) {
            retryCount++
            MyApplication.getInstance().sessionStore.requestAd(this)
            return
        }
        loadNextRewardView()
    }

    /**
     * 広告の読み込みに失敗した時に呼ばれる
     */
    abstract fun onSurveyLoadFailed()

    override fun onResume() {
        super.onResume()
        if (hasImage) {
            analyticsTracker.track(AnalyticsEvent.ImageSurvey)
        }
        // Tutorial takes precedence, so a tutorial survey logs no Daily, Bonus or Poketama event;
        // the image event above is logged independently.
        if (tutorial) {
            analyticsTracker.track(AnalyticsEvent.ABSurvey_Tutorial)
        } else if (lsType == RewardType.Daily) {
            analyticsTracker.track(AnalyticsEvent.DailySurvey)
        } else if (lsType == RewardType.Bonus) {
            analyticsTracker.track(AnalyticsEvent.BonusSurvey)
        } else if (lsType == RewardType.Poketama) {
            analyticsTracker.track(AnalyticsEvent.PoketamaSurvey)
        }
    }
}
