/*
 * Gives scene fragments lazily injected preferences, user service, tracker and campaign manager
 * under several alias names, and drives a dismissible campaign banner. displayCampaign hides the
 * banner and registers a callback with the campaign manager. Each callback goes through
 * reshowBanner to showCampaignBanner, which shows the banner only while that flag's display
 * preference is true, and wires the icon and delete buttons. A delete click hides the view and
 * clears that preference, so later callbacks return early and leave it hidden.
 */
package com.valronex.absurvey.scenes.common

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import analytics.AnalyticsEvent
import analytics.EventTracker
import com.valronex.absurvey.R
import app.core.AccountPreference
import app.core.AppPreference
import app.core.AppUserService
import app.core.CampaignFlag
import app.core.CampaignManager
import org.koin.android.ext.android.inject

open class BaseSceneFragment : Fragment() {

    /**
     * Koin's inject returns a Lazy, so each dependency is resolved only when its delegated
     * property below is first read.
     */
    private val configLazy = inject<AccountPreference>()
    private val statusLazy = inject<AppUserService>()
    private val userStateLazy = inject<AppPreference>()
    private val trackerLazy = inject<EventTracker>()
    private val flowLazy = inject<CampaignManager>()

    /**
     * Kept private because only displayCampaign and the icon click use the campaign manager.
     */
    private val flow by flowLazy

    val config by configLazy

    val status by statusLazy

    val userState by userStateLazy

    val tracker by trackerLazy

    // Names the subclasses use for the same dependencies.
    val userStore get() = status
    val userStatus get() = status
    val appPreferences get() = userState
    val analytics get() = tracker
    val analyticsTracker get() = tracker
    fun sessionStore() = status
    fun preferences() = userState
    /**
     * Returns the AccountPreference, not the AppPreference that preferences() returns.
     */
    fun userProfilePrefs() = config
    fun analyticsTracker() = tracker
    /**
     * requireContext throws IllegalStateException when the fragment is not attached to a context.
     */
    fun safeContext() = requireContext()

    private fun reshowBanner(
        context: Context,
        campaignFlg: CampaignFlag,
        cpBanner: View,
        cpIcon: ImageView,
        deleteButton: ImageView
    ) {
        showCampaignBanner(context, campaignFlg, cpBanner, cpIcon, deleteButton)
    }

    private fun showCampaignBanner(
        context: Context,
        campaignFlg: CampaignFlag,
        cpBanner: View,
        cpIcon: ImageView,
        deleteButton: ImageView
    ) {
        // Each branch either yields a reference to the matching hide function or returns from the
        // whole method, leaving the banner as it was. For example, LightSurvey with its preference
        // true sets the light-survey icon. FlatOfferWall and FixedOfferWall set no icon, so cpIcon
        // keeps its current image.
        val hideBanner = when (campaignFlg) {
            CampaignFlag.Survey -> {
                if (userState.isDisplaySurveyCampaignBanner) {
                    cpIcon.setImageResource(R.drawable.icon_cp_survey)
                    ::hideSurveyBanner
                } else return
            }
            CampaignFlag.LightSurvey -> {
                if (userState.isDisplayLightSurveyCampaignBanner) {
                    cpIcon.setImageResource(R.drawable.icon_cp_light_survey)
                    ::hideLightSurveyBanner
                } else return
            }
            CampaignFlag.FlatOfferWall -> {
                if (userState.isDisplayFlatOfferWallCampaignBanner) {
                    ::hideFlatOfferWallBanner
                } else return
            }
            CampaignFlag.FixedOfferWall -> {
                if (userState.isDisplayFixedOfferWallCampaignBanner) {
                    ::hideFixedOfferWallBanner
                } else return
            }
        }
        cpBanner.visibility = View.VISIBLE
        // setOnClickListener replaces the previous listener, so repeated callbacks do not stack
        // handlers.
        cpIcon.setOnClickListener { onCampaignIconClicked(context, campaignFlg, it) }
        deleteButton.setOnClickListener { onDeleteClicked(cpBanner, hideBanner, it) }
    }

    /**
     * Clearing a flag here makes every later showCampaignBanner call for that campaign return
     * early.
     */
    private fun hideSurveyBanner() {
        userState.isDisplaySurveyCampaignBanner = false
    }

    private fun hideLightSurveyBanner() {
        userState.isDisplayLightSurveyCampaignBanner = false
    }

    private fun hideFlatOfferWallBanner() {
        userState.isDisplayFlatOfferWallCampaignBanner = false
    }

    private fun hideFixedOfferWallBanner() {
        userState.isDisplayFixedOfferWallCampaignBanner = false
    }

    private fun onCampaignIconClicked(
        context: Context,
        campaignFlg: CampaignFlag,
        it: View?
    ) {
        // The CampaignPage event is tracked before the campaign is opened.
        tracker.track(AnalyticsEvent.CampaignPage)
        flow.openCampaign(context, campaignFlg)
    }

    private fun onDeleteClicked(
        cpBanner: View,
        hideBanner: () -> Unit,
        it: View?
    ) {
        cpBanner.visibility = View.GONE
        // Runs the hide function chosen in showCampaignBanner, so only the dismissed campaign's
        // preference is cleared.
        hideBanner.invoke()
    }

    fun displayCampaign(
        context: Context,
        campaignFlg: CampaignFlag,
        cpBanner: View,
        cpIcon: ImageView,
        deleteButton: ImageView
    ) {
        // The banner stays hidden until the campaign state has been delivered.
        cpBanner.visibility = View.GONE
        // Every delivery re-checks the preference, so a banner dismissed earlier is not shown
        // again.
        flow.observeCampaign(campaignFlg) {
            reshowBanner(context, campaignFlg, cpBanner, cpIcon, deleteButton)
        }
    }

    // Names the My Page screens use for the same dependencies.
    val appUserService get() = status
    val eventTracker get() = tracker
    val appUserPreference get() = config
    /**
     * Returns the AppUserService, the same object as appUserService.
     */
    fun userPreferences() = status
    fun datePreferences() = config
    fun accountStore() = config
    // Names the history fragments use for the user store and the tracker.
    val userRepository get() = status
    /**
     * Same tracker as the analytics property and analyticsTracker().
     */
    fun analytics() = tracker
}
