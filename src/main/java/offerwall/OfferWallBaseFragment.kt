/*
 * Holds the shared behaviour of the offer wall screens: WebView setup, sponsor-link handling, the
 * invitation flow for unregistered users and the missing-offer dialog. setupWebView installs a
 * client that intercepts links with the greereward scheme, rewrites them to https, tracks a
 * sponsor-open event on a match, and opens them in a custom tab. The invitation button requests a
 * one-time token from OneTimeTokenViewModel, then opens the registration form with it, and errors
 * go to the fragment's error callback.
 */
package offerwall

import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import app.core.RegistrationLinkBuilder
import app.core.WebLauncher
import app.ui.util.fragmentErrorCallback
import offerwall.OfferWallUrlBuilder.OfferWallType
import org.koin.androidx.viewmodel.ext.android.viewModel

open class OfferWallBaseFragment : BaseSceneFragment() {

    companion object Factory

    private val viewModel: OneTimeTokenViewModel by viewModel()

    private fun openUrl(reqUrl: String, view: WebView, status: OfferWallType) {
        val url = reqUrl.replace("greereward", "https")
        Log.d("OfferWallFragment", "openUrl:$url")

        trackSponsorOpen(url, status)
        WebLauncher.openInCustomTab(view.context, url)
    }

    // Reports a sponsor open when the character after the site id in the URL is "c"
    private fun trackSponsorOpen(url: String, status: OfferWallType) {
        // The lookbehind allows a match only directly after the 3.0 prefix followed by the wall
        // type's id resource, and \w takes the single word character there.
        val urlSponsorSymbol = when (status) {
            OfferWallType.Flat -> "(?<=3.0.${getString(R.string.ob_sid)})\\w".toRegex()
            OfferWallType.Fixed -> "(?<=3.0.${getString(R.string.ob_tid)})\\w".toRegex()
        }

        val event = when (status) {
            OfferWallType.Flat -> AnalyticsEvent.OfferWallOpenSponsor
            OfferWallType.Fixed -> AnalyticsEvent.FixedOfferWallOpenSponsor
        }

        // When nothing matches, find gives null, which never equals "c", so no event is sent.
        if (urlSponsorSymbol.find(url)?.value == "c") analytics.track(event)
    }

    fun bindInvitationButton(userInvitationButton: Button) {
        // Registered users get no listener, so the button does nothing for them.
        if (!userStatus.isRegistered()) {
            userInvitationButton.setOnClickListener { onInvitationClicked(it) }
        }
    }

    private fun onInvitationClicked(view: View) {
        // Each click creates a new LiveData observed with the view lifecycle, so a token arriving
        // after the view is destroyed is not handled.
        viewModel.fetchOneTimeToken { logError(it) }.observe(viewLifecycleOwner) {
            handleUrl(it)
        }
    }

    private fun handleUrl(url: String?) {
        RegistrationLinkBuilder.openRegistrationForm(requireContext(), url!!)
    }

    private fun logError(error: Throwable) {
        fragmentErrorCallback().invoke(error)
    }

    fun setupWebView(myWebView: WebView, status: OfferWallType) {
        myWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                if (request.url.scheme == "greereward") {
                    val url = request.url.toString()
                    openUrl(url, view, status)

                    // Returning true keeps the WebView from loading the link itself; links with
                    // any other scheme return false and load in place.
                    return true
                }

                return false
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebSettings(myWebView: WebView) {
        // Together with loadWithOverviewMode and useWideViewPort, this lets the page open zoomed
        // out to its full width.
        myWebView.setInitialScale(1)
        myWebView.settings.apply {
            javaScriptEnabled = true
            // Appends a marker to the default agent string instead of replacing it.
            userAgentString += " ann-kateApp"
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        with(CookieManager.getInstance()) {
            setAcceptCookie(true)
            // Third-party cookies are enabled for this WebView only, while setAcceptCookie applies
            // to the whole process.
            setAcceptThirdPartyCookies(myWebView, true)
        }
    }

    fun showMissingRequestDialog(requestUrl: String) {
        // The dialog needs all three: a registered user, a preference that allows it, and no built
        // URL.
        if (userStatus.isRegistered() && appPreferences.shouldShowDialog() && requestUrl.isEmpty()) {

            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.offer_wall_missing_dialog_title))
                .setMessage(getString(R.string.offer_wall_missing_dialog_message))
                .setPositiveButton(getString(R.string.ob_close), null)
                .show()
        }
    }
}
