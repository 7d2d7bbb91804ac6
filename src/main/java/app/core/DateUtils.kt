package app.core

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared date formats.
 */
object DateUtils {
    // Used for the LastLogin user property (analytics.UserProfile).
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
}
