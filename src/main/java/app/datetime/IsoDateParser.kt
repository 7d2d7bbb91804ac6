/*
 * Parses timestamps with a numeric offset into ZonedDateTime on Android O and later; older
 * versions get null.
 */
package app.datetime

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {
  @Suppress("NAME_SHADOWING")
  fun parseIsoDate(isoDate: String): ZonedDateTime? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Z expects offsets like +0900, and input that does not match makes parse throw
      // DateTimeParseException.
      val simpleDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
      return ZonedDateTime.parse(isoDate, simpleDateFormat)
    }
    return null
  }
}
