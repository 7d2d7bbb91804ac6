/*
 * Shows a two-choice survey question whose answers are picked by lifting a finger off one of two
 * answer circles, then passes the chosen answer on. onCreate fills the screen through
 * loadSurveyDetail. For the Poketama reward type it also loads a banner and calls
 * sessionStore.proceed right away. A touch-up dims both answers, then either saves the key and
 * proceeds (Poketama) or fetches answer detail and opens the point page with the returned id.
 */
package com.valronex.absurvey.scenes.survey

import android.os.Bundle
import android.view.View
import ads.AdBannerLoader
import com.valronex.absurvey.MyApplication
import com.valronex.absurvey.R
import app.core.ProgressOverlay
import app.databinding.AnswerPollBinding
import app.model.RewardType
import util.KeyboardUtils

class LightSurveyCircleAnswerActivity : BaseSurveyActivity() {


    private lateinit var binding: AnswerPollBinding

    /**
     * Index delivered by the answer detail callback on the onSurveyLoadFailed route; it stays 0
     * until that callback runs and is read only by submitAnswer.
     */
    private var selectedIndex: Int = 0

    private fun onAnswerSelected(index: Int) {
        loadingIndicator?.hide()
        selectedIndex = index
        submitAnswer()
    }

    private fun onAnswerATouchUp() {
        // With no key for answer A the touch does nothing, and both answers stay enabled.
        val answerA = keyA ?: return
        runOnUiThread { postAnswerA(answerA) }
    }

    private fun onAnswerBTouchUp() {
        val answerB = keyB ?: return
        runOnUiThread { postAnswerB(answerB) }
    }

    private fun postAnswerA(answerA: String) = applyAnswerKey(answerA)
    private fun postAnswerB(answerB: String) = applyAnswerKey(answerB)

    /**
     * Marks the screen as submitting and dims and disables both answers before branching. Poketama
     * stores the key in sessionStore and proceeds. Other types look up the answer detail and pass
     * its id, with this key, to the point page.
     */
    private fun applyAnswerKey(answerKey: String) {
        setSubmitting(true)
        retryOnLoad = true
        setAnswersEnabled(false)
        if (lsType == RewardType.Poketama) {
            MyApplication.instance.sessionStore.saveAnswerKey(answerKey)
            MyApplication.instance.sessionStore.proceed(this)
        } else {
            loadAnswerDetail(answerKey) { id -> submitAnswerWithKey(answerKey, id) }
        }
    }

    private fun submitAnswerWithKey(answerKey: String, id: Int) {
        openPointGetPage(this, lsType, reNo, answerKey, id)
    }

    private fun submitAnswer() {
        openPointGetPage(this, lsType, reNo, MyApplication.instance.sessionStore.currentAnswerKey(), selectedIndex)
    }

    private fun onTextsReceived(title: String, answerA: String, answerB: String) {
        setTitleAndAnswers(title, answerA, answerB)
    }

    private fun setTitleAndAnswers(title: String, answerA: String, answerB: String) {
        binding.counterText.text = title
        binding.answerOne.setAnswerBody(answerA)
        binding.answerTwo.setAnswerBody(answerB)
    }

    private fun loadAd() {
        AdBannerLoader(this).load(
            binding.adViewContainer,
            AdBannerLoader.Placement.REGISTERED_POKETAMA_LIGHT_SURVEY
        )
    }

    /**
     * Shows the overlay, creating it on first use. It then looks up detail for the key already
     * saved in sessionStore, and onAnswerSelected hides the overlay and submits with the returned
     * index.
     */
    override fun onSurveyLoadFailed() {
        if (loadingIndicator == null) {
            loadingIndicator = ProgressOverlay(this)
        }
        loadingIndicator?.show()
        loadAnswerDetail(MyApplication.instance.sessionStore.currentAnswerKey()) { id -> onAnswerSelected(id) }
    }

    /**
     * Enabled and activated always switch together; disabled answers are drawn at half opacity
     * (0.5) and enabled ones fully opaque.
     */
    private fun setAnswersEnabled(enable: Boolean) {
        binding.answerOne.isEnabled = enable
        binding.answerTwo.isEnabled = enable
        binding.answerOne.isActivated = enable
        binding.answerTwo.isActivated = enable
        binding.answerOne.alpha = if (enable) 1f else 0.5f
        binding.answerTwo.alpha = if (enable) 1f else 0.5f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MyApplication.instance.sessionStore.setScreenTitle(R.string.poll_result)

        super.onCreate(savedInstanceState)
        binding = AnswerPollBinding.inflate(layoutInflater)
        KeyboardUtils.setupSystemBarPadding(this, binding.root)
        setContentView(binding.root)
        setAnswersEnabled(true)

        val reNo = intent.getStringExtra("ReNo")
        // A missing or empty ReNo extra marks a tutorial run, which skips the toolbar setup below.
        tutorial = reNo.isNullOrEmpty()

        binding.answerOne.answerCircle.setOnTouchUpListener { onAnswerATouchUp() }
        binding.answerTwo.answerCircle.setOnTouchUpListener { onAnswerBTouchUp() }

        if (!tutorial)
            setupToolbar(binding.surveyAnswerToolbar)

        binding.titleText.text = getString(R.string.reward_area_title, lsType.getLabel())
        loadSurveyDetail { title, answerA, answerB -> onTextsReceived(title, answerA, answerB) }

        // Poketama proceeds at once without waiting for a touch; other types hide the banner
        // container and keep both answers enabled.
        if (lsType == RewardType.Poketama) {
            loadAd()
            MyApplication.instance.sessionStore.proceed(this)
        } else {
            binding.adViewContainer.visibility = View.GONE
            setAnswersEnabled(true)
        }
    }

}
