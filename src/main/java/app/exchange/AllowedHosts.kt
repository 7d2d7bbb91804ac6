/*
 * Builds the app's web URLs from a single base URL picked by BuildEnvironment.production, and
 * lists the hosts the app opens itself. The reminder, maintenance, contact and app-page URLs are
 * all computed once from getBaseUrl, so they follow the build environment.
 */
package app.exchange

import app.model.BuildEnvironment
import java.util.Locale

object AllowedHosts {
    /**
     * The hosts whose links the app opens itself (the manifest's deep-link hosts).
     */
    val hosts = listOf("www.rewards.example", "dev.rewards.example")

    /**
     * The when has no else, so a new environment value will not compile until it is given a base
     * URL here.
     */
    fun getBaseUrl() = when (BuildEnvironment.production) {
        BuildEnvironment.Dev -> "https://dev.rewards.example"
        BuildEnvironment.Beta -> "https://dev.rewards.example"
        BuildEnvironment.RC -> "https://www.rewards.example"
        BuildEnvironment.Production -> "https://www.rewards.example"
    }

    /**
     * Evaluated once, when the object is first initialized.
     */
    private val reminderUrl = "${getBaseUrl()}/reminder/"
    private val maintenanceUrl = "${getBaseUrl()}/maintenance.html"

    fun getMaintenanceUrl(): String = maintenanceUrl
    fun getReminderUrl(): String = reminderUrl

    enum class AppUrl {
        Apps18, Apps20, Apps22, Apps25, Point14, partner, enquete09, enquete03 ;
        /**
         * Example: Apps18 gives "<base>/contact/#apps18". Locale.ENGLISH keeps the lowercasing the
         * same on any device locale.
         */
        private val url = "${getBaseUrl()}/contact/#${this.name.lowercase(Locale.ENGLISH)}"
        fun getUrl(): String = url
    }

    enum class AppPage {
        Rule ;
        /**
         * Example: Rule gives "<base>/app/rule".
         */
        private val url = "${getBaseUrl()}/app/${this.name.lowercase(Locale.ENGLISH)}"
        fun getUrl(): String = url
    }
}
