package app.core

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's settings store (SharedPreferences). One store for every caller: the theme mode that
 * AppThemeSwitchActivity saves is the one MyApplication applies at start.
 */
class AppPreference(context: Context) {

    /**
     * Every instance reads and writes the same "app_preference" file.
     */
    private val prefs = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE)

    /**
     * Follows the system until a mode has been saved.
     */
    fun getThemeMode(): Int = prefs.getInt(KEY_THEME_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    fun setThemeMode(mode: Int) {
        // apply writes to disk in the background; a read right after it already sees the new
        // value.
        prefs.edit().putInt(KEY_THEME_MODE, mode).apply()
    }

    // Version code of the app version last recorded by AppVersionTracker
    var appVersionCurrent: Long
        get() = prefs.getLong(KEY_APP_VERSION_CURRENT, 0L)
        set(value) = prefs.edit().putLong(KEY_APP_VERSION_CURRENT, value).apply()

    // Install time of the current app version, in epoch milliseconds
    var appVersionCurrentInstallTime: Long
        get() = prefs.getLong(KEY_APP_VERSION_INSTALL_TIME, 0L)
        set(value) = prefs.edit().putLong(KEY_APP_VERSION_INSTALL_TIME, value).apply()

    // Set once the user accepts the terms of use on the first-run terms screen
    fun isAcceptTermsOfUse(): Boolean = prefs.getBoolean(KEY_ACCEPT_TERMS_OF_USE, false)

    fun setAcceptTermsOfUse(accepted: Boolean) {
        prefs.edit().putBoolean(KEY_ACCEPT_TERMS_OF_USE, accepted).apply()
    }

    // Set once the first-run tutorial light survey has been answered
    fun isTutorialCompleted(): Boolean = prefs.getBoolean(KEY_TUTORIAL_COMPLETED, false)

    fun setTutorialCompleted(completed: Boolean) {
        prefs.edit().putBoolean(KEY_TUTORIAL_COMPLETED, completed).apply()
    }

    // "yyyyMMdd" of the day the in-app review flow was last launched; null before the first time
    var lastLaunchReviewFlowDate: String?
        get() = prefs.getString(KEY_LAST_LAUNCH_REVIEW_FLOW_DATE, null)
        set(value) = prefs.edit().putString(KEY_LAST_LAUNCH_REVIEW_FLOW_DATE, value).apply()

    /**
     * Changing a key string leaves the value saved under the old key unread.
     */
    private companion object {
        const val KEY_THEME_MODE = "theme_mode"
        const val KEY_ACCEPT_TERMS_OF_USE = "accept_terms_of_use"
        const val KEY_TUTORIAL_COMPLETED = "tutorial_completed"
        const val KEY_APP_VERSION_INSTALL_TIME = "app_version_current_install_time"
        const val KEY_LAST_LAUNCH_REVIEW_FLOW_DATE = "last_launch_review_flow_date"
        const val KEY_APP_VERSION_CURRENT = "app_version_current"
    }

    // Campaign banners (BaseSceneFragment): each shows until the user closes it
    var isDisplaySurveyCampaignBanner: Boolean
        get() = prefs.getBoolean(SurveyTabKeys.KEY_DISPLAY_SURVEY_CAMPAIGN_BANNER, true)
        set(value) = prefs.edit().putBoolean(SurveyTabKeys.KEY_DISPLAY_SURVEY_CAMPAIGN_BANNER, value).apply()
    var isDisplayLightSurveyCampaignBanner: Boolean
        get() = prefs.getBoolean(SurveyTabKeys.KEY_DISPLAY_LIGHT_SURVEY_CAMPAIGN_BANNER, true)
        set(value) = prefs.edit().putBoolean(SurveyTabKeys.KEY_DISPLAY_LIGHT_SURVEY_CAMPAIGN_BANNER, value).apply()
    var isDisplayFlatOfferWallCampaignBanner: Boolean
        get() = prefs.getBoolean(SurveyTabKeys.KEY_DISPLAY_FLAT_OFFER_WALL_CAMPAIGN_BANNER, true)
        set(value) = prefs.edit().putBoolean(SurveyTabKeys.KEY_DISPLAY_FLAT_OFFER_WALL_CAMPAIGN_BANNER, value).apply()
    var isDisplayFixedOfferWallCampaignBanner: Boolean
        get() = prefs.getBoolean(SurveyTabKeys.KEY_DISPLAY_FIXED_OFFER_WALL_CAMPAIGN_BANNER, true)
        set(value) = prefs.edit().putBoolean(SurveyTabKeys.KEY_DISPLAY_FIXED_OFFER_WALL_CAMPAIGN_BANNER, value).apply()

    // Set once the challenge card of the Challenge tab has been tapped away
    fun isChallengeDismissed(): Boolean = prefs.getBoolean(SurveyTabKeys.KEY_CHALLENGE_DISMISSED, false)

    fun setChallengeDismissed(dismissed: Boolean) {
        prefs.edit().putBoolean(SurveyTabKeys.KEY_CHALLENGE_DISMISSED, dismissed).apply()
    }

    // "yyyy/MM/dd" from which the Challenge tab badge shows again (one key, set and read under these two names)
    fun setNextBadgeDate(date: String) {
        prefs.edit().putString(SurveyTabKeys.KEY_OFFER_WALL_BADGE_DATE, date).apply()
    }

    /**
     * Null until setNextBadgeDate has saved a date.
     */
    fun getOfferWallBadgeDate(): String? = prefs.getString(SurveyTabKeys.KEY_OFFER_WALL_BADGE_DATE, null)

    // Whether a registered user whose offer-wall address could not be built is told so
    fun shouldShowDialog(): Boolean = prefs.getBoolean(SurveyTabKeys.KEY_SHOW_OFFER_WALL_MISSING_DIALOG, true)

    /**
     * Keys of the survey and challenge tabs, kept in the same file as the general ones.
     */
    private object SurveyTabKeys {
        const val KEY_DISPLAY_SURVEY_CAMPAIGN_BANNER = "display_survey_campaign_banner"
        const val KEY_DISPLAY_LIGHT_SURVEY_CAMPAIGN_BANNER = "display_light_survey_campaign_banner"
        const val KEY_DISPLAY_FLAT_OFFER_WALL_CAMPAIGN_BANNER = "display_flat_offer_wall_campaign_banner"
        const val KEY_DISPLAY_FIXED_OFFER_WALL_CAMPAIGN_BANNER = "display_fixed_offer_wall_campaign_banner"
        const val KEY_CHALLENGE_DISMISSED = "challenge_dismissed"
        const val KEY_OFFER_WALL_BADGE_DATE = "offer_wall_badge_date"
        const val KEY_SHOW_OFFER_WALL_MISSING_DIALOG = "show_offer_wall_missing_dialog"
    }

    // Set once the survey push opt-in dialog on the home screen has been shown
    fun isSurveyPushNotificationRequest(): Boolean = prefs.getBoolean("survey_push_notification_request", false)

    /**
     * The key is written inline and must match the one isSurveyPushNotificationRequest reads.
     */
    fun setSurveyPushNotificationRequest(requested: Boolean) {
        prefs.edit().putBoolean("survey_push_notification_request", requested).apply()
    }

    // Whether the user agreed to the terms (the offer walls' too, on the first-run terms screen); the challenge tab badge is shown only then
    fun isOfferWallPermissionAgreement(): Boolean = isAcceptTermsOfUse()

    // "yyyyMM" of the month whose rank dialog was last shown
    fun setShowCurrentMonthRankDialogDate(yearMonth: Int) {
        // Kept as an Int, so yyyyMM values compare numerically month by month.
        prefs.edit().putInt("show_current_month_rank_dialog_date", yearMonth).apply()
    }

    // Whether the partner survey list had any survey at the last load
    fun setPartnerSurvey(hasSurvey: Boolean) {
        prefs.edit().putBoolean("partner_survey", hasSurvey).apply()
    }

    // The advertising id last sent to the server; null when none was sent or tracking is limited
    fun getAndroidAdvertisingId(): String? = prefs.getString("android_advertising_id", null)

    fun setAndroidAdvertisingId(adId: String?) {
        // Saving null removes the stored id, so the getter reads null again.
        prefs.edit().putString("android_advertising_id", adId).apply()
    }

    // Highest notice topic id already announced on the home screen; 0 before the first load
    var lastShowTopicId: Int
        get() = prefs.getInt("last_show_topic_id", 0)
        set(value) = prefs.edit().putInt("last_show_topic_id", value).apply()

    // Whether the review banner is still shown on My Page
    var displayMyPageReviewBanner: Boolean
        get() = prefs.getBoolean("display_my_page_review_banner", true)
        set(value) = prefs.edit().putBoolean("display_my_page_review_banner", value).apply()

    // Logout: every setting of the signed-in user is removed
    fun clearAll() {
        // Clears every key of this file, theme mode, app version record and terms acceptance
        // included; all read as their defaults afterwards.
        prefs.edit().clear().apply()
    }
}
