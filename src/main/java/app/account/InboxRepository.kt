/*
 * Keeps a local article table in step with the remote article feed and tracks which articles have
 * been read. Reads come straight from the database through the selector query. A refresh fetches
 * the feed, carries read flags over from the stored rows, replaces those rows and then reads the
 * table back, so the emitted list is always what was stored. Read flags change only through
 * markAsRead and the merge done on refresh.
 */
package app.account

import app.result.ApiErrors
import api.ApiResult
import app.article.ArticleItem
import app.article.ArticleMapper
import app.api.PTimesApiClient
import app.core.DateUtils
import app.database.AppDatabase
import app.database.AppDatabaseProvider
import app.database.ArticleRecord
import app.ui.util.DateChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InboxRepository : TopicsStore {
    private val database: AppDatabase = AppDatabaseProvider.provide()

    override fun observeItems(): Flow<List<ArticleItem>> = flow {
        val records = database.articleDelete().selector().toList()
        val mapped = ArticleMapper.map(records)
        emit(mapped)
    }

    override fun refreshItems(): Flow<List<ArticleItem>> = flow {
        when (val result = PTimesApiClient().fetchPTimesData()) {
            is ApiResult.ApiSuccess -> {
                val converted = ArticleRecord.from(result.payload as List<PTimesApiClient.Article>)
                mergeReadStates(converted)
            }
            is ApiResult.ApiFailure -> {
                // A failed fetch throws inside the flow before any merge, so the collector gets
                // the exception and the stored rows and their read flags stay as they were.
                throw Exception(ApiErrors.message(result))
            }
        }

        val updated = database.articleDelete().selector().toList()
        val mapped = ArticleMapper.map(updated)
        emit(mapped)
    }

    override fun markAsRead(id: String): Flow<Unit> = flow {
        // Looks up the row by id and writes it back with its read flag set. Unit is emitted only
        // after the update.
        val article = database.articleDelete().selector().whereIdEquals(id).value()
        article.isRead = true
        database.articleDelete().update(article)
        emit(Unit)
    }

    /**
     * Unlike the other members this runs synchronously, and it counts the rows whose read flag is
     * false.
     */
    override fun getUnreadCount(): Int {
        val items = database.articleDelete().selector().toList()
        return if (items.isNotEmpty()) {
            items.filter { !it.isRead }.size
        } else {
            0
        }
    }

    private fun mergeReadStates(next: List<ArticleRecord>) {
        val existing = database.articleDelete().selector().toList()

        if (existing.isEmpty()) {
            applyReadFlags(next, null)
            database.articleDelete().insertAll(next)
            return
        }

        // Flags are copied before the old rows are deleted, since deleted rows can no longer be
        // matched. Example: stored a and b, with a read, and a fetched list equal to a and c. Then
        // a stays read, c starts unread unless its date falls in the window, and b is dropped.
        applyReadFlags(next, existing)
        database.articles().whereIn(existing.map { it.id }).delete()
        database.articleDelete().insertAll(next)
    }

    private fun applyReadFlags(next: List<ArticleRecord>, previous: List<ArticleRecord>?) {
        if (previous != null) {
            next.forEach { candidate ->
                val match = previous.firstOrNull { it == candidate }
                // A candidate with no equal stored record starts unread.
                candidate.isRead = match?.isRead ?: false
            }
        }

        // This runs after the copy, so an article whose publish date parses and lies in
        // DateChecker's window is marked read even if its stored flag was false. If either parse
        // returns null, the flag is left as it is.
        next.forEach { candidate ->
            val ymd = DateUtils.parseHttpDateToYmd(candidate.publishedAt)
            if (ymd != null) {
                val parsed = DateUtils.parseDate(ymd, "yyyy-MM-dd")
                if (parsed != null && DateChecker.isWithinWindow(parsed)) {
                    candidate.isRead = true
                }
            }
        }
    }
}
