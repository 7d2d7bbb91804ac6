/*
 * Shows a terms page in a WebView and lets the user agree only after ticking a checkbox. The
 * checkbox listener passes its state to updateButtonState, so the action button is dimmed and
 * unclickable until the box is checked. onAgreeClick checks the box again before saving acceptance
 * in settingsStore. A ProgressOverlay appears when a page starts loading and is hidden when it
 * finishes. After the user agrees, the next screen opens if the IsTerms extra is set, and then
 * this activity finishes with a slide animation.
 */
package com.valronex.absurvey.scenes.user

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import com.google.android.material.button.MaterialButton
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.common.TutorialPushNotificationActivity
import com.valronex.absurvey.scenes.survey.LightSurveyCircleAnswerActivity
import app.databinding.WebConsentBinding
import extensions.applyInsets
import extensions.booleanExtra
import app.model.RewardType
import app.core.ProgressOverlay

class UserAgreementDialogActivity : BaseActivity() {

    private lateinit var binding: WebConsentBinding
    /**
     * Non-null only while a page load is in progress; onPageStarted creates it and onPageFinished
     * hides and clears it.
     */
    private var loadCallback: ProgressOverlay? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebConsentBinding.inflate(layoutInflater)
        applyInsets(binding.root)
        setContentView(binding.root)

        val url = intent.getStringExtra("URL")
        setupViews(url)
    }

    override fun finish() {
        super.finish()
        // Because finish is overridden, every path here that calls finish also gets the slide
        // animation.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    private fun updateButtonState(button: Button, enabled: Boolean) {
        // The button itself stays enabled and only its look and clickability change; for example,
        // unchecked gives an alpha of 0.5 and ignores clicks.
        button.alpha = if (enabled) 1.0f else 0.5f
        button.isClickable = enabled
    }

    private fun onCheckedChanged(
        updateCheckbox: (MaterialButton, Boolean) -> Unit,
        button: MaterialButton,
        checkBox: CompoundButton,
        checked: Boolean
    ) {
        updateCheckbox(button, checked)
    }

    private fun onAgreeClick(checkbox: CheckBox, view: View) {
        // Guards against a click that still arrives while the box is unchecked.
        if (!checkbox.isChecked) {
            return
        }

        settingsStore.setAcceptTermsOfUse(true)
        finishWithResult()
    }

    private fun setupViews(url: String?) {
        val updateCheckbox = ::updateButtonState
        val button = binding.actionButton
        val checkbox = binding.agreeCheckBox
        checkbox.setOnCheckedChangeListener { checkBox, checked ->
            onCheckedChanged(updateCheckbox, button, checkBox, checked)
        }
        // Puts the button in its disabled look until the checkbox first changes.
        updateCheckbox(button, false)
        
        button.setOnClickListener { onAgreeClick(checkbox, it) }

        val webView = binding.webView
        webView.loadUrl(url.orEmpty())
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                loadCallback?.let {
                    it.hide()
                    loadCallback = null
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The null check stops a redirect or a second page start from stacking extra
                // overlays.
                if (loadCallback == null) {
                    loadCallback = ProgressOverlay(this@UserAgreementDialogActivity)
                    loadCallback?.show()
                }
            }

            /**
             * 全てのリンクをアプリ内で開く
             */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }
        }
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.userAgentString = settings.userAgentString.plus(" ann-kateApp")
    }

    private fun finishWithResult() {
        val intent = intent
        if (intent.booleanExtra("IsTerms")) {
            openNextScreen()
        }
        finish()
    }

    private fun openNextScreen() {
        // From API 33 (Tiramisu) the push notification tutorial comes first; older versions go
        // straight to the daily light survey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openPushTutorial()
        } else {
            openLightSurvey()
        }
    }

    private fun openLightSurvey() {
        val intent = Intent(this, LightSurveyCircleAnswerActivity::class.java).apply {
            val params = Bundle().apply {
                putInt("LightSurveyType", RewardType.Daily.value)
                putString("ReNo", "")
            }
            putExtras(params)
        }
        startActivity(intent)
    }

    private fun openPushTutorial() {
        val intent = Intent(this, TutorialPushNotificationActivity::class.java)
        startActivity(intent)
    }
}
