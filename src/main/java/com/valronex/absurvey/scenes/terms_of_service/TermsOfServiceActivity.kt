/*
 * Shows the terms of service in an embedded WebView and lets the user leave with an OK result only
 * after ticking an agreement checkbox. onCreate hosts TermsContent inside an edge-to-edge Surface.
 * TermsContent keeps the checked flag in saveable state, and the row toggles it through the small
 * state helpers. The button is enabled only while the flag is set and calls acceptAndFinish.
 * TermsWebViewClient shares the loadingIndicator3 field with the activity, creating an overlay
 * when a page starts and hiding it when a page finishes.
 */
package com.valronex.absurvey.scenes.terms_of_service

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import app.core.ProgressOverlay
import app.exchange.AllowedHosts

class TermsOfServiceActivity : BaseActivity() {

    /**
     * Holds the overlay currently on screen, or null when none is showing; only TermsWebViewClient
     * sets and clears it.
     */
    private var loadingIndicator3: ProgressOverlay? = null

    /**
     * Starts unchecked; as the rememberSaveable initializer it runs only when no saved value
     * exists.
     */
    private fun createCheckState(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

    /**
     * Installs TermsWebViewClient so the overlay follows page loads, and appends the suffix to the
     * existing user agent instead of replacing it.
     */
    private // Configure WebView for JavaScript and custom user agent
    fun setupWebView(webView: WebView) {
        webView.let {
            it.webViewClient = TermsWebViewClient(this)
            it.settings.javaScriptEnabled = true
            it.settings.userAgentString += " ann-kateApp" // Custom User Agent
            it.loadUrl(AllowedHosts.AppPage.Rule.getUrl()) // Load the Terms of Service URL
        }
    }

    /**
     * Writing the state triggers recomposition of TermsContent, which re-reads the flag for the
     * checkbox, the button's enabled state and its border color.
     */
    private fun toggleChecked(state: MutableState<Boolean>) {
        setChecked(state, !isChecked(state))
    }

    private fun isChecked(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun setChecked(state: MutableState<Boolean>, checked: Boolean) {
        state.value = checked
    }

    // Accept terms and finish activity
    private fun acceptAndFinish() {
        // RESULT_OK is the only result set here; leaving by back keeps the default RESULT_CANCELED
        // for the caller.
        setResult(RESULT_OK)
        finish()
    }

    // WebView client to manage page loading and show/hide indicator
    inner class TermsWebViewClient(private val activity: TermsOfServiceActivity) : WebViewClient() {

        // Hide loading indicator when page finishes loading
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            loadingIndicator3?.let {
                it.hide() // Hide the progress indicator
                // Clearing the field lets the next onPageStarted create a fresh overlay.
                loadingIndicator3 = null // Reset indicator
            }
        }

        // Show loading indicator when page starts loading
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The null check keeps a second start, such as a redirect before the first page
            // finishes, from stacking another overlay.
            if (loadingIndicator3 == null) {
                loadingIndicator3 = ProgressOverlay(activity)
                loadingIndicator3?.show() // Show loading indicator
            }
        }

        // Keep every navigation inside the WebView
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }

    }

    /**
     * Lays out the WebView in the top 80 percent of the column's height, then the agreement row,
     * then the button. The checkbox has onCheckedChange set to null, so it only displays the state
     * and taps reach the row's clickable instead of being handled twice. Its box is transparent,
     * while the checkmark and borders use one color resource. The button uses that color when
     * enabled; when disabled it has a transparent container, with the second color resource for
     * its content and border.
     */
    @Composable
    fun TermsContent() {
        // Manage the state of the checkbox using rememberSaveable
        val isCheckTerms: MutableState<Boolean> = rememberSaveable { createCheckState() }

        // Helper function to check if checkbox is checked
        val isChecked = isChecked(isCheckTerms)

        // Main column layout
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // AndroidView to embed a WebView in the Compose layout
            AndroidView(
                factory = ::WebView,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f)
                    .padding(8.dp),
                update = { webView -> setupWebView(webView) },
            )

            // Row containing the checkbox and label for accepting terms; tapping the row toggles the checkbox
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .clickable { toggleChecked(isCheckTerms) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Checkbox to accept terms
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = null,
                    colors = CheckboxColors(
                        colorResource(2131099777),
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        colorResource(2131099777),
                        colorResource(2131099777),
                        colorResource(2131099777),
                        colorResource(2131099777),
                        colorResource(2131099777),
                    ),
                )
                // Text describing the checkbox
                Text(
                    text = stringResource(
                        id = R.string.read_terms_of_use,
                    ),
                )
            }

            // Button to confirm acceptance of terms and finish the activity
            Button(
                onClick = { acceptAndFinish() },
                enabled = isChecked, // Only enable the button if the checkbox is checked
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(8),
                colors = ButtonColors(
                    colorResource(2131099777),
                    Color.White,
                    Color.Transparent,
                    colorResource(2131099755),
                ),
                border = BorderStroke(
                    1.dp,
                    if (isChecked) colorResource(2131099777) else colorResource(2131099755),
                ),
            ) {
                // The label uses the same string resource as the checkbox text.
                Text(
                    text = stringResource(R.string.read_terms_of_use),
                    color = colorResource(android.R.color.white),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For the content, drawing behind the system bars is undone by systemBarsPadding on the
        // Surface below.
        enableEdgeToEdge()

        setContent {
            Surface(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
                TermsContent()
            }
        }
    }

}
