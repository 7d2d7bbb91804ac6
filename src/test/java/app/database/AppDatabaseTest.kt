/*
 * Checks the database through the app's provider and through a separately built instance. It
 * covers a per-day launch counter read and rewritten through the DAOs, a delete of survey rows by
 * reNo, and a comment like whose second insert is rejected.
 */
package app.database

import android.database.sqlite.SQLiteConstraintException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {

    /** The DB calls of StartActivity.recordLaunchAttempt, for the given day. */
    private fun recordLaunch(localDB: AppDatabase, currentDate: Int) {
        // The day's count is one more than the stored row's, or 1 when the day has none. The
        // insert stores the new count, so the second call for 20200101 writes 2.
        val launchLogs = localDB.surveyUpdate().getByDate(currentDate)
        val currentCount = if (!launchLogs.isEmpty()) 1 + launchLogs.get(0L).launchCount else 1
        localDB.articleInsert().insert(LaunchAppLog(currentDate, currentCount))
    }

    @Test
    fun launchesAreCountedPerDay() {
        AppDatabaseProvider.init(RuntimeEnvironment.getApplication())
        val db = AppDatabaseProvider.get()
        // Once init has run, each provider accessor returns the same instance.
        listOf(AppDatabaseProvider.provide(), AppDatabaseProvider.getInstance(), AppDatabaseProvider.getDatabase(), AppDatabaseProvider.instance).forEach { assertSame(db, it) }

        recordLaunch(db, 20200101)
        assertEquals(1, db.surveyUpdate().getByDate(20200101).get(0L).launchCount)
        recordLaunch(db, 20200101)
        recordLaunch(db, 20200102)
        assertEquals(2, db.surveyUpdate().getByDate(20200101).get(0L).launchCount)
        // Two launches still leave one row for the day, so the insert replaces that date's row
        // instead of adding another.
        assertEquals(1, db.surveyUpdate().getByDate(20200101).count())
        assertEquals(1, db.surveyUpdate().getByDate(20200102).get(0L).launchCount)
    }

    @Test
    fun deleteByReNoInAndDuplicateLikeRejected() {
        val db = AppDatabase.builder(RuntimeEnvironment.getApplication()).build()
        listOf("a", "b", "c").forEach { db.surveys().upsert(SurveyListLog(it, true, 1)) }
        db.surveys().surveyQuery().whereReNoIn(listOf("a", "b")).delete()
        assertEquals(listOf("c"), db.surveyDelete().toList().map { it.reNo })
        assertEquals(1, db.surveyDao().countByStatus(1).isHidden(false).count())

        db.insertCommentLike(LightSurveyCommentLike(7L, "c", 1L))
        assertEquals(1L, db.commentLikes().findByCommentId(7L).limit(1).blockingFirst().createdAt)
        // A second like for comment 7 and reNo c is refused even though its time differs, 2
        // instead of 1.
        assertThrows(SQLiteConstraintException::class.java) { db.insertCommentLike(LightSurveyCommentLike(7L, "c", 2L)) }
        db.close()
    }
}
