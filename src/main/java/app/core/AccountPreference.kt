package app.core

import android.content.Context
import java.util.Date

/**
 * Per-account settings (SharedPreferences): when the profile-update prompt was last answered, and
 * whether the tutorial is still to be shown.
 */
class AccountPreference(context: Context) {

    private val prefs = context.getSharedPreferences("account_preference", Context.MODE_PRIVATE)

    // Day the user last took up the profile-update prompt; DateGatedTrigger waits a day after it
    val showedUserInfoUpdateDate: Date?
        get() = prefs.getLong(KEY_SHOWED_USER_INFO_UPDATE_DATE, 0L).takeIf { it > 0L }?.let { Date(it) }

    /**
     * Stored as epoch milliseconds; a date at or before the epoch reads back as null.
     */
    fun setLastUpdateRequest(date: Date) {
        prefs.edit().putLong(KEY_SHOWED_USER_INFO_UPDATE_DATE, date.time).apply()
    }

    fun setNeedTutorial(need: Boolean) {
        prefs.edit().putBoolean(KEY_NEED_TUTORIAL, need).apply()
    }

    private companion object {
        const val KEY_SHOWED_USER_INFO_UPDATE_DATE = "showed_user_info_update_date"
        const val KEY_NEED_TUTORIAL = "need_tutorial"
    }

    // The account's semId as the profile screen last saw it
    fun loadSemId(): Int = prefs.getInt("sem_id", 0)

    /**
     * loadSemId gives 0 before the first save.
     */
    fun saveSemId(semId: Int) {
        prefs.edit().putInt("sem_id", semId).apply()
    }
}
