/*
 * Gives every screen Koin-injected user, preference, campaign and analytics services, plus shared
 * helpers for a progress overlay and a toolbar whose close button ends the activity.
 */
package com.valronex.absurvey.scenes.common

import analytics.EventTracker
import app.core.AppPreference
import app.core.AppUserService
import app.core.CampaignManager
import app.core.ProgressOverlay
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.valronex.absurvey.R
import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity() {
  val userStore: AppUserService by inject()
  val settingsStore: AppPreference by inject()
  val apiService: CampaignManager by inject()
  val analyticsTracker: EventTracker by inject()

  /**
   * Holds only the most recently shown overlay, which is the one hideLoading acts on.
   */
  var loadingIndicator: ProgressOverlay? = null

  /**
   * Each call builds a new overlay and overwrites the field with it.
   */
  fun showLoading() {
    loadingIndicator = ProgressOverlay(this@BaseActivity).apply { show() }
  }

  fun hideLoading() {
    // Does nothing if showLoading has not run; the field still points at the overlay after it is
    // hidden.
    loadingIndicator?.hide()
  }

  fun setupToolbar(toolbarView: Toolbar) {
    toolbarView.setNavigationIcon(R.drawable.ic_close_caption)
    // The navigation button calls finish rather than navigating up.
    toolbarView.setNavigationOnClickListener(::onToolbarBackClicked)
  }

  private fun onToolbarBackClicked(view: View) {
    finish()
  }
}
