/*
 * Builds an auth-redirect URL on the base host that carries a one-time token and a target path,
 * and opens the registration form through it in the WebView.
 */
package app.core

import android.content.Context
import app.exchange.AllowedHosts
import com.valronex.absurvey.R
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object RegistrationLinkBuilder {
    
    fun openRegistrationForm(context: Context, token: String) {
        val redirectUrl = buildRedirectUrl("/monitor/registration/form.php", token)
        WebLauncher.openInWebView(context, redirectUrl, context.getString(R.string.entry_setting_item_title_form_entry))
    }
    
    fun buildRedirectUrl(url: String, oneTimeToken: String): String {
        // The path is URL-encoded so it stays one query value: "/monitor/registration/form.php"
        // becomes "%2Fmonitor%2Fregistration%2Fform.php".
        val u = URLEncoder.encode(url, StandardCharsets.UTF_8.name())
        val urlText = "${AllowedHosts.getBaseUrl()}/auth-redirect/?token=$oneTimeToken&url=$u"
        return urlText
    }
}
