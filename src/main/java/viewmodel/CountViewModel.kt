package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.ItemService
import app.account.SurveyItemState
import app.exchange.FlowViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll

/**
 * The important topics: fetched from the server into the local topics table, then listed from it
 * with their read flags.
 */
class CountViewModel(private val itemService: ItemService) : FlowViewModel() {

    private val topics = MutableLiveData<List<SurveyItemState>>()

    fun getTopicsLiveData(): LiveData<List<SurveyItemState>> = topics

    // A failed fetch lists what the table already holds.
    fun findUnreadTopics() {
        // Only a failed refresh falls back. The fallback observes the table, so later changes keep
        // updating the list.
        collectToLiveData(itemService.refreshItems().catch { emitAll(itemService.observeItems()) }, topics)
    }

    fun markTopicAsRead(id: Int) {
        // Reading a topic is stored as the item's answered flag.
        collectFlow(itemService.markItemAnswered(id))
    }
}
