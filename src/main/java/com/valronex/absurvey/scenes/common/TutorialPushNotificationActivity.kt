/*
 * Shows a push notification guidance screen and then moves on to the daily light survey. The
 * continue button asks for POST_NOTIFICATIONS on Android 13 (TIRAMISU) and later, and goes
 * straight to the survey on older versions, where that permission has no runtime request. The
 * close button only finishes the activity. The permission launcher is registered in onCreate, and
 * its result leads to the same launch whether or not the permission was granted.
 */
package com.valronex.absurvey.scenes.common

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import app.databinding.ScrollViewBinding
import app.model.RewardType
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.survey.LightSurveyCircleAnswerActivity

class TutorialPushNotificationActivity: BaseActivity() {
    private lateinit var binding: ScrollViewBinding

    private lateinit var startForResult: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleText.text = HtmlCompat.fromHtml(getString(R.string.l_push_notification_guidance), 63)

        bindClickListeners()
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it runs here rather than at click time. The lateinit launcher is therefore set
        // before any click can use it.
        startForResult = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(
                callback = { proceedAfterPermission() },
                isGranted = isGranted
            )
        }
    }

    private fun requestOrProceed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
        else {
            launchLightSurvey()
        }
    }

    private fun proceedAfterPermission() {
        launchLightSurvey()
    }

    private fun onPermissionResult(callback: () -> Unit, isGranted: Boolean) {
        // isGranted is not read, so a denied request still proceeds to the survey.
        callback()
    }

    private fun requestNotificationPermission() {
        startForResult.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun launchLightSurvey() {
        val intent = Intent(this, LightSurveyCircleAnswerActivity::class.java)
        val b = Bundle()
        b.putInt("LightSurveyType", RewardType.Daily.value)
        b.putString("ReNo", "")
        intent.putExtras(b)
        startActivity(intent)
        // Finishing here keeps the tutorial off the back stack, whichever path reached the launch.
        finish()
    }

    private fun bindClickListeners() {
        binding.buttonSecondary.setOnClickListener { onContinueClick(it) }
        binding.buttonPrimary.setOnClickListener { onCloseClick(it) }
    }

    private fun onContinueClick(view: View) {
        requestOrProceed()
    }

    private fun onCloseClick(view: View) {
        finish()
    }
}
