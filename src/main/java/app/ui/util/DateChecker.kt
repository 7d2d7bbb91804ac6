package app.ui.util

import java.util.Calendar
import java.util.Date

/**
 * Day-based date checks. Days are counted in the device's time zone.
 */
object DateChecker {

    // Number of the calendar day of the date, counted from the epoch
    fun dayNumber(date: Date): Long {
        val calendar = Calendar.getInstance().apply { time = date }.normalize()
        // Adding the zone and DST offsets makes the division count local days. For example,
        // midnight in UTC+9 is 15:00 UTC of the previous day; the +9h puts it back on its own day.
        return (calendar.timeInMillis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / DAY_MILLIS
    }

    // True when the date falls on a day before today
    fun isBeforeToday(date: Date): Boolean = dayNumber(date) < dayNumber(Date())

    // True when the date lies in the past window, more than WINDOW_DAYS days before today
    fun isWithinWindow(date: Date): Boolean = dayNumber(Date()) - dayNumber(date) > WINDOW_DAYS

    // Days after which a dated entry counts as already seen
    private const val WINDOW_DAYS = 7

    // The day one year after the given date
    fun thresholdDate(date: Date): Date =
        Calendar.getInstance().apply { time = date }.normalize().apply { add(Calendar.YEAR, 1) }.time

    // Whole years from the given date to today
    fun triggerDate(date: Date): Int {
        val from = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        var years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR)
        // One is subtracted when today's day of year has not reached the date's. For example, day
        // 160 to day 159 three years later gives 2.
        if (now.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR)) years--
        return years
    }

    /**
     * A fixed 24-hour day. It only divides offset-adjusted local midnights, which are exact
     * multiples of it.
     */
    private const val DAY_MILLIS = 86_400_000L
}

/**
 * Sets the time of day to 00:00:00.000 and returns the same calendar.
 */
fun Calendar.normalize(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
