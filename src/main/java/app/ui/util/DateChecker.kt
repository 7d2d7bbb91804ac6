package app.ui.util

import java.util.Calendar
import java.util.Date

/**
 * Day-based checks on dates, against the start of today in the device's time zone.
 */
object DateChecker {

    // Days after which a dated entry counts as already seen
    private const val WINDOW_DAYS = 7

    private fun startOfToday(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    // True when the date falls on a day before today
    fun isBeforeToday(date: Date): Boolean = date.before(startOfToday().time)

    // True when the date lies in the past window, more than WINDOW_DAYS days before today
    fun isWithinWindow(date: Date): Boolean =
        date.before(startOfToday().apply { add(Calendar.DAY_OF_MONTH, -WINDOW_DAYS) }.time)
}
