package app.core

import app.ui.util.parseDate
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting shared by the screens. Each call makes its own formatter, since
 * SimpleDateFormat is not thread-safe.
 */
object DateUtils {

    // Used for the LastLogin user property (analytics.UserProfile).
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    // "yyyyMMdd", e.g. 20261212: the launch log's date key
    fun formatCompactDate(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

    // "yyyy/MM/dd": sorts as text in date order
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date)

    // "yyyy-MM-dd": dates shown in lists and histories
    fun formatDashedDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    // Null when the text does not match the pattern
    fun parseDate(value: String, format: String): Date? = value.parseDate(format)

    // A feed's RFC 822 date ("EEE, dd MMM yyyy HH:mm:ss Z") as "yyyy-MM-dd"; null when it does not parse
    fun parseHttpDateToYmd(value: String?): String? = value
        ?.let { SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).runCatching { parse(it) }.getOrNull() }
        ?.let { formatDashedDate(it) }
}
