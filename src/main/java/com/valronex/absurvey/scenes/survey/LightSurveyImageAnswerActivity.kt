/*
 * Shows a two-choice survey whose answers are image cards with labels, and records the tapped
 * answer for the next step. onCreate fills the title, images and labels through loadSurveyDetail,
 * picks a banner placement by registration state and calls sessionStore.proceed immediately.
 * Tapping a card animates its background, rounds its corners, disables both cards, saves the
 * answer key in sessionStore and calls proceed again. onSurveyLoadFailed shows an overlay, looks
 * up answer detail for the saved key and opens the point page with the returned index.
 */
package com.valronex.absurvey.scenes.survey

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import ads.AdBannerLoader
import com.valronex.absurvey.MyApplication
import com.valronex.absurvey.R
import com.squareup.picasso.Picasso
import app.core.ProgressOverlay
import app.databinding.CardGridBinding
import util.KeyboardUtils
import app.ui.util.dpToPx

class LightSurveyImageAnswerActivity : BaseSurveyActivity() {
    companion object {
        const val MAX_ANSWER_COUNT = 8
    }

    private lateinit var binding: CardGridBinding

    /**
     * Set only by the answer detail callback in onSurveyLoadFailed; it stays 0 until then.
     */
    private var selectedIndex: Int = 0

    private fun onAnswerSelected(index: Int) {
        loadingIndicator?.hide()
        selectedIndex = index
        submitAnswer()
    }

    private fun onAnswerAClick(it: View) {
        val view = binding.answerLayoutA
        val cardView = binding.answerCardA
        // If keyA is null the tap does nothing, and the cards stay enabled.
        val answerKey = keyA ?: return
        selectAnswer(view, cardView, answerKey)
    }

    private fun onAnswerBClick(it: View) {
        val view = binding.answerLayoutB
        val cardView = binding.answerCardB
        val answerKey = keyB ?: return
        selectAnswer(view, cardView, answerKey)
    }

    private fun submitAnswer() {
        openPointGetPage(this, lsType, reNo, MyApplication.instance.sessionStore.currentAnswerKey(), selectedIndex)
    }

    private fun onTextsReceived(title: String, answerA: String, answerB: String) {
        setTitleAndImages(title, answerA, answerB)
    }

    private fun setTitleAndImages(title: String, answerA: String, answerB: String) {
        binding.footer.text = title
        // The images come from answerAImageUrl and answerBImageUrl, not from the callback
        // arguments, which fill only the two labels.
        Picasso.get().load(answerAImageUrl).into(binding.firstImage)
        Picasso.get().load(answerBImageUrl).into(binding.secondImage)
        binding.firstLabel.text = answerA
        binding.secondLabel.text = answerB
    }

    /**
     * Creates the overlay on first use and reuses it afterwards. onAnswerSelected hides it, stores
     * the index and opens the point page with the key already in sessionStore.
     */
    override fun onSurveyLoadFailed() {
        if (loadingIndicator == null) {
            loadingIndicator = ProgressOverlay(this)
        }
        loadingIndicator?.show()
        loadAnswerDetail(MyApplication.instance.sessionStore.currentAnswerKey()) { id -> onAnswerSelected(id) }
    }

    /**
     * Both cards switch enabled and activated together and fade to half opacity (0.5) when
     * disabled.
     */
    private fun setAnswersEnabled(enable: Boolean) {
        binding.answerLayoutA.isEnabled = enable
        binding.answerLayoutB.isEnabled = enable
        binding.answerLayoutA.isActivated = enable
        binding.answerLayoutB.isActivated = enable
        binding.answerLayoutA.alpha = if (enable) 1f else 0.5f
        binding.answerLayoutB.alpha = if (enable) 1f else 0.5f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MyApplication.instance.sessionStore.setScreenTitle(R.string.card_grid_result)
        super.onCreate(savedInstanceState)
        binding = CardGridBinding.inflate(layoutInflater)
        KeyboardUtils.setupSystemBarPadding(this, binding.root)
        setContentView(binding.root)
        setAnswersEnabled(true)
        binding.answerLayoutA.setOnClickListener {
            onAnswerAClick(it)
        }
        binding.answerLayoutB.setOnClickListener {
            onAnswerBClick(it)
        }
        binding.title.text = getString(R.string.reward_area_title, lsType.getLabel())
        setupToolbar(binding.surveyAnswerToolbar)
        loadSurveyDetail { title, answerA, answerB -> onTextsReceived(title, answerA, answerB) }
        loadAd()
        MyApplication.instance.sessionStore.proceed(this)
    }

    private fun selectAnswer(view: LinearLayout, cardView: CardView, answerKey: String) {
        setSubmitting(true)
        retryOnLoad = true
        // The answer layout's background must be a TransitionDrawable, or this cast throws. The
        // transition runs over 150 ms, and the card corner becomes 4 dp, converted to pixels by
        // dpToPx.
        val transitionDrawable = view.background as TransitionDrawable
        transitionDrawable.startTransition(150)
        cardView.radius = dpToPx(4f)
        setAnswersEnabled(false)
        runOnUiThread {
            MyApplication.instance.sessionStore.saveAnswerKey(answerKey)
            MyApplication.instance.sessionStore.proceed(this)
        }
    }

    private fun loadAd() {
        if (userStore.isRegistered()) {
            AdBannerLoader(this)
                .load(binding.adViewContainer, AdBannerLoader.Placement.REGISTERED_LIGHT_SURVEY_ANSWER)
        } else {
            AdBannerLoader(this)
                .load(binding.adViewContainer, AdBannerLoader.Placement.NOT_REGISTERED_LIGHT_SURVEY_ANSWER)
        }
    }

}

// CardGridBinding names its views after the card-grid layout; these are the names this screen uses.
private val CardGridBinding.answerLayoutA get() = firstTitlesContainer
/**
 * These are private top-level aliases, so every view reference in this file except the root goes
 * through this list. footer holds the survey title and title holds the toolbar text.
 */
private val CardGridBinding.answerLayoutB get() = secondTitlesContainer
private val CardGridBinding.answerCardA get() = firstOption
private val CardGridBinding.answerCardB get() = secondOption
private val CardGridBinding.firstImage get() = firstResultImage
private val CardGridBinding.secondImage get() = secondResultImage
private val CardGridBinding.firstLabel get() = firstTitleDescription
private val CardGridBinding.secondLabel get() = secondTitleName
private val CardGridBinding.footer get() = votingQuestion
private val CardGridBinding.title get() = votingToolbarText
private val CardGridBinding.surveyAnswerToolbar get() = votingToolbar
private val CardGridBinding.adViewContainer get() = contentFrameLayout
