/*
 * Decides where the app goes at launch. onCreate installs the splash screen, records the app
 * version, a per-day launch count and whether a push notification opened the app, then checks for
 * a mail-auth deep link. If a direct login starts, this activity stays open until the login
 * success observer saves the auth response and opens MainActivity on a fresh task. Otherwise it
 * opens RegenerateAppTokenActivity when the user store says the token needs regenerating, or
 * WalkthroughActivity, and finishes.
 */
package com.valronex.absurvey.scenes

import app.exchange.AllowedHosts
import app.database.AppDatabase
import app.database.AppDatabaseProvider
import app.database.LaunchAppLog
import analytics.AnalyticsEvent
import app.ui.util.errorDialogCallback
import app.core.AppVersionTracker
import app.core.DateUtils
import ab.LoginViewModel
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Observer
import com.valronex.absurvey.dto.response.MailAuthResponse
import com.valronex.absurvey.scenes.Walkthrough.WalkthroughActivity
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import java.util.Date
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartActivity : BaseActivity() {

    private val localDB: AppDatabase = AppDatabaseProvider.get()
    private val sessionManager by inject<AppVersionTracker>()
    private val loginViewModel by viewModel<LoginViewModel>()

    private val initViewModelObserver = Observer<MailAuthResponse> { mailAuthResponse ->
        userStore.saveAuth(mailAuthResponse)
        val intent = Intent(this, MainActivity::class.java)
        // Together these flags clear every activity in the task, so back from MainActivity cannot
        // reach this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Returns true only when the user is logged in, the data URI's host is in AllowedHosts, the
     * path contains the mail-auth segment (case-sensitive), the account is not blocked and
     * mo_account is present.
     */
    private fun handleMailAuthLink(): Boolean {
        if (userStore.isLoggedIn()) {
            val data = this.intent.data ?: return false
            val host = data.host
            val path = data.path
            val params = mutableMapOf<String, String?>()
            // Each name maps only to its first value, because getQueryParameter returns the first
            // one.
            data.queryParameterNames.forEach { query ->
                params[query] = data.getQueryParameter(query)
            }

            if (AllowedHosts.hosts.contains(host.toString())) {
                if (path?.contains("/contents/account/login/mailauth", ignoreCase = false) == true) {
                    if (userStore.isAccountBlocked()) {
                        // 계정이 차단된 경우
                        return false
                    } else {
                        // DIRECT LOGIN !!!
                        params["mo_account"]?.let { moAccount ->
                            Log.d("StartActivity", "Direct Login!")
                            loginViewModel.setErrorHandler(errorDialogCallback())
                            loginViewModel.success.observe(this, initViewModelObserver)

                            loginViewModel.login(moAccount)

                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun recordLaunchAttempt() {
        val currentDate = DateUtils.formatCompactDate(Date()).toInt()
        val launchLogs = localDB.surveyUpdate().getByDate(currentDate)
        // Adds one to the count of the entry from get(0L): a stored count of 3 gives 4, and a day
        // with no log starts at 1.
        val currentCount = if (!launchLogs.isEmpty()) 1 + launchLogs.get(0L).launchCount else 1
        val notice = LaunchAppLog(currentDate, currentCount)
        // The lookup above runs on the calling thread, but the insert runs in a GlobalScope
        // coroutine, off onCreate.
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch {
            localDB.articleInsert().insert(notice)
        }
    }

    private fun logLaunchSource() {
        if (null != intent.extras) {
            val extras = intent.extras
            // Any non-null string under this key counts as a push launch; missing extras or a
            // missing key log Launch_App.
            if (extras?.getString("LaunchFromPushNotification") != null) {
                //Push알림으로 접속
                analyticsTracker.track(AnalyticsEvent.LaunchFromPushNotification)
            } else {
                //Push알림이 아닌 직접 접속
                analyticsTracker.track(AnalyticsEvent.Launch_App)
            }
        } else {
            //Push알림이 아닌 직접 접속
            analyticsTracker.track(AnalyticsEvent.Launch_App)
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate.
        installSplashScreen()
        setTheme(2132017199)
        super.onCreate(savedInstanceState)

        sessionManager.recordAppVersion()
        recordLaunchAttempt()
        logLaunchSource()

        // Returning leaves the activity open while the login runs, because the observer is what
        // finishes it.
        if (handleMailAuthLink()) {
            // the login result is handled by the observer
            return
        }

        val targetClass = if (userStore.needsRegenerate()) {
            RegenerateAppTokenActivity::class.java
        } else {
            WalkthroughActivity::class.java
        }
        startActivity(Intent(this, targetClass))
        finish()
    }
}
