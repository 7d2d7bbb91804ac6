package app.core

import util.DateChecker
import util.normalize
import java.util.Calendar
import java.util.Date

class DateGatedTrigger(
    private val appUserPreference: AccountPreference,
    private val handler: (Int) -> Unit
) {
    private fun isIntervalElapsed(accountCreatedAt: Date): Boolean {
        val lastShownDate = appUserPreference.showedUserInfoUpdateDate ?: return true
        val lastShown = DateChecker.dayNumber(lastShownDate)
        val today = DateChecker.dayNumber(Date())
        val a1Year = DateChecker.thresholdDate(accountCreatedAt)
        // Requires a strictly earlier day than today, so the trigger fires at most once per day;
        // no stored date means the interval counts as elapsed.
        return lastShown < today && Date().after(a1Year)
    }

    private fun isOneYearPassed(accountCreatedAt: Date): Boolean {
        val calNow = Calendar.getInstance()
        calNow.time = accountCreatedAt
        calNow.normalize().add(Calendar.YEAR, 1)
        return Date().after(calNow.time)
    }

    fun maybeTrigger(createdAt: Date) {
        // Both checks must pass; nothing is called otherwise.
        if (isOneYearPassed(createdAt) && isIntervalElapsed(createdAt)) {
            handler.invoke(DateChecker.triggerDate(createdAt))
        }
    }
}
