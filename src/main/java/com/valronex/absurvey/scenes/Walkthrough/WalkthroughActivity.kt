package com.valronex.absurvey.scenes.Walkthrough

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import app.exchange.AllowedHosts
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.user.UserAgreementDialogActivity

/**
 * The first-run screen that StartActivity opens: a welcome page whose start button marks the
 * walkthrough as done and opens the terms of use (UserAgreementDialogActivity), which go on to the
 * push tutorial and the first light survey.
 */
class WalkthroughActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.walkthrough)

        ActivityCompat.requireViewById<View>(this, R.id.walkthrough_start_button).setOnClickListener { onStartClick() }
    }

    private fun onStartClick() {
        settingsStore.setTutorialCompleted(true)
        val intent = Intent(this, UserAgreementDialogActivity::class.java)
        intent.putExtra("URL", AllowedHosts.AppPage.Rule.getUrl())
        intent.putExtra("IsTerms", true)
        startActivity(intent)
        finish()
    }
}
