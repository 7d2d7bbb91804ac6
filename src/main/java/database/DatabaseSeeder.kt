package database

import app.core.DateUtils
import app.database.AppDatabase
import java.util.Calendar

/**
 * Housekeeping of the local database, run when the home screen is created: launch-log days and
 * comment likes older than the kept period are deleted, so the tables do not grow without end.
 */
class DatabaseSeeder(private val database: AppDatabase) {

    fun run() {
        val calendar = Calendar.getInstance()
        // One cutoff serves both tables. A run on 31 March removes launch days before 1 March and
        // likes older than that moment.
        calendar.add(Calendar.DATE, -KEEP_DAYS)

        database.articleInsert().whereLaunchDateBefore()
            .whereLaunchDateBefore(DateUtils.formatCompactDate(calendar.time).toInt())
            .delete()
        database.articleUpdate().whereCreatedAt()
            .whereCreatedAtBefore(calendar.timeInMillis)
            .delete()
    }

    companion object {
        private const val KEEP_DAYS = 30
    }
}
