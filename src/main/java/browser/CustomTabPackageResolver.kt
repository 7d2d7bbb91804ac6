package browser

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * Finds the browser that opens Custom Tabs: the user's default browser when it supports them,
 * otherwise another installed one that does; null when none does.
 */
object CustomTabPackageResolver {
    /**
     * Passing null as the package list lets any installed browser that supports Custom Tabs
     * qualify.
     */
    fun resolve(context: Context): String? =
        CustomTabsClient.getPackageName(context, null)
}
