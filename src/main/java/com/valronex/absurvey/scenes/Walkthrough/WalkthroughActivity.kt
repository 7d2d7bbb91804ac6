package com.valronex.absurvey.scenes.Walkthrough

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import app.exchange.AllowedHosts
import app.ui.util.errorDialogCallback
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.create_or_login.CreateOrLoginActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.scenes.user.UserAgreementDialogActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import userprofile.LoginViewModel

/**
 * The screen StartActivity opens on every launch. A logged-in user goes on to MainActivity, a user
 * who has accepted the terms of use to CreateOrLoginActivity. Otherwise it shows the welcome page,
 * whose start button registers this install's app token (as CreateOrLoginActivity does) and then
 * opens the terms of use (UserAgreementDialogActivity), which go on to the push tutorial and the
 * first light survey, a call that needs the token.
 */
class WalkthroughActivity : BaseActivity() {

    private val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in is checked first, so a logged-in user who has also accepted the terms goes to
        // MainActivity.
        val next = when {
            userStore.isLoggedIn() -> MainActivity::class.java
            settingsStore.isAcceptTermsOfUse() -> CreateOrLoginActivity::class.java
            else -> null
        }
        if (next != null) {
            startActivity(Intent(this, next))
            // Finishing and returning before setContentView means a forwarded user never gets the
            // welcome layout, and back does not return here.
            finish()
            return
        }
        setContentView(R.layout.walkthrough)

        viewModel.errorHandler = errorDialogCallback()
        viewModel.registerToken.observe(this) { response ->
            userStore.save(response.appToken, response.encryptedAppToken, response.apId)
            analyticsTracker.setUserId(response.apId)
            openTerms()
        }
        ActivityCompat.requireViewById<View>(this, R.id.walkthrough_start_button).setOnClickListener { viewModel.start() }
    }

    private fun openTerms() {
        val intent = Intent(this, UserAgreementDialogActivity::class.java)
        intent.putExtra("URL", AllowedHosts.AppPage.Rule.getUrl())
        intent.putExtra("IsTerms", true)
        startActivity(intent)
        // Finished so that back from the terms does not show the welcome page again.
        finish()
    }
}
