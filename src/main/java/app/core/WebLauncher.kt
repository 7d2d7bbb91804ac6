/*
 * Opens URLs either in a Custom Tab whose toolbar uses the app's background color or in the app's
 * own WebViewActivity. The Custom Tab is pinned to a resolved browser package when one is found.
 * It also asks the browser to send an extended User-Agent and a platform header.
 */
package app.core

import browser.CustomTabPackageResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.WebViewActivity

object WebLauncher {
    
    private fun buildCustomTabIntent(context: Context): CustomTabsIntent {
        val packageName = CustomTabPackageResolver.resolve(context)
        val colorParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(context.getColor(R.color.mainBackgroundColor))
            .build()

        val intent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(colorParams)
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .build()


        // When no package is resolved, Android chooses which browser handles the tab.
        if (packageName != null) {
            intent.intent.setPackage(packageName)
        }

        // Building a WebView just to read the default User-Agent means this has to run on the main
        // thread.
        val userAgent = WebView(context).settings.userAgentString + " ann-kateApp"
        val headers = Bundle().apply {
            putString("User-Agent", userAgent)
            putString("X-Ann-Platform", "android")
        }
        // This extra is only a request, and browsers that ignore it send their normal headers.
        intent.intent.putExtra("com.android.browser.headers", headers)

        return intent
    }

    fun openInCustomTab(context: Context, url: String) {
        val customTabsIntent = buildCustomTabIntent(context)
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    fun openInWebView(context: Context, url: String, title: String? = null) {
        val intent = Intent(context, WebViewActivity::class.java)
        // The URL and the optional title are passed as the "URL" and "TITLE" extras, and title may
        // be null.
        intent.putExtra("URL", url)
        intent.putExtra("TITLE", title)
        context.startActivity(intent)
    }
}
