/*
 * Keeps survey items in the local database and serves them as cold flows ordered by descending id.
 * refreshItems fetches notices with the stored user's credentials and persists them. Answered
 * flags are carried over from stored rows, or forced on for past dates. It then re-reads the table
 * and emits it. A failed fetch goes through the shared ResponseDecoder and emits nothing.
 */
package app.account

import api.ApiResult
import app.api.MiscConfig
import app.core.AppUserService
import app.database.AppDatabaseProvider
import app.database.SurveyItem
import app.ui.util.DateChecker
import app.ui.util.parseDate
import com.valronex.absurvey.dto.response.TopicResponse
import com.valronex.absurvey.dto.response.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ItemRepository(private val userService: AppUserService):
    ItemService {
    private val database = AppDatabaseProvider.get()

    override fun handleFailure(result: ApiResult) {
        ItemService.ItemServiceDefaults.handleResponse(this, result)
    }

    override fun observeItems(): Flow<List<SurveyItemState>> {
        return flow {
            // Each collection re-queries the table; compareValues(b.id, a.id) sorts descending, so
            // ids 1, 3, 2 come out as 3, 2, 1.
            val report = database.surveyInsert()
                .selector()
                .sortedWith( {a,b -> compareValues(b.id,a.id)} )
            emit(ItemMapper.map(report))
        }
    }

    override fun markItemAnswered(itemId: Int): Flow<Unit> {
        return flow {
            val report = database.surveyInsert()
                .selector()
                .whereId(itemId)
                .value() as SurveyItem
            report.answered = true
            database.surveyInsert().update(report)
            emit(Unit)
        }
    }

    /**
     * Unlike the flow methods, this runs synchronously on the caller's thread.
     */
    override fun countUnanswered(): Int {
        val items = database.surveyInsert()
            .selector().toList()
            .filter { !(it as SurveyItem).answered }
        return items.size
    }

    override fun refreshItems(): Flow<List<SurveyItemState>> {
        return flow {
            val result = loadStatus().fetchNotices()
            return@flow when (result) {
                is ApiResult.ApiSuccess -> {
                    val payload = (result.payload as Response<List<TopicResponse>>)
                    payload.moStatus?.let { status ->
                        userService.updateMoStatus(status.toInt())
                    }
                    // Persisting first means the re-read list already holds the merged answered
                    // flags.
                    persistItems(SurveyItem.fromDtos(payload.body))
                    val updated = database.surveyInsert().selector().sortedWith( {a,b -> compareValues(b.id,a.id)} )
                    emit(ItemMapper.map(updated))
                }
                is ApiResult.ApiFailure -> {
                    handleFailure(result)
                }
            }
        }
    }

    /**
     * Falls back to id 0 with an empty token when no user is stored.
     */
    private fun loadStatus(): MiscConfig {
        val statusCookie = userService.load()
        if (statusCookie != null) {
            return MiscConfig(statusCookie.appId, statusCookie.appToken ?: "")
        }
        return MiscConfig(0, "")
    }

    private fun persistItems(items: List<SurveyItem>) {
        val current = database.surveyInsert().selector().toList()
        if (current.isEmpty()) {
            mergeAnswers(items, null)
            database.surveyInsert().insertAll(items)
        } else {
            mergeAnswers(items, current)
            database.surveyInsert().insertAll(items)
        }
    }

    /**
     * Mutates items in place. With stored rows, each item copies the answered flag of the stored
     * row with its id, or false if there is none. Then any date that parses as yyyy-MM-dd and is
     * before today forces answered. Example: stored id 5 is answered, and incoming ids 5 and 6
     * give 5 answered and 6 unanswered, unless 6 is dated before today.
     */
    private fun mergeAnswers(items: List<SurveyItem>, existing: List<SurveyItem>?) {
        if (existing != null) {
            items.forEach { item ->
                val found = existing.firstOrNull { it.id == item.id }
                item.answered = found?.answered ?: false
            }
        }
        items.forEach { item ->
            val date = item.date.parseDate("yyyy-MM-dd")
            if (date != null && DateChecker.isBeforeToday(date)) {
                item.answered = true
            }
        }
    }
}
