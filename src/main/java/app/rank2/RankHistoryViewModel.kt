/*
 * Fetches the rank history from SurveyService on the IO dispatcher and publishes it through state
 * flows: per-rank month counts, the month rows, a loading flag and the last error. load runs once
 * from init and may be called again. Each response replaces both the counts and the rows and
 * clears the error. A failed flow sets the error and leaves the earlier data in place, and loading
 * goes back to false once collection ends.
 */
package app.rank2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.SurveyService
import app.model.TrainerRank
import com.valronex.absurvey.dto.response.RankHistoryResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The rank history screen's data, loaded once when the view model is created: how many months each
 * rank was reached, and the rank and answer count of each month.
 */
class RankHistoryViewModel(private val repository: SurveyService) : ViewModel() {

    private val _cumulatesModel = MutableStateFlow<RankHistoryCumulatesModel?>(null)
    val cumulatesModel: StateFlow<RankHistoryCumulatesModel?> = _cumulatesModel

    private val _items = MutableStateFlow<List<RankHistoryListItem>>(emptyList())
    val items: StateFlow<List<RankHistoryListItem>> = _items

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _error = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> = _error

    init {
        load()
    }

    fun load() {
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            repository.getRankHistory()
                .catch { _error.value = it }
                .collect { onLoaded(it as RankHistoryResponse) }
            _loading.value = false
        }
    }

    private fun onLoaded(response: RankHistoryResponse) {
        // Finds the count for a rank by matching its value in rankSum; a rank with no entry gives
        // null rather than 0, so a history without Master months leaves that slot null.
        fun sum(rank: TrainerRank) = response.rankSum.firstOrNull { it.rank == rank.value }?.count
        _cumulatesModel.value = RankHistoryCumulatesModel(
            sum(TrainerRank.Beginner), sum(TrainerRank.Trainer), sum(TrainerRank.Challenger), sum(TrainerRank.Master)
        )
        _items.value = response.rankHistory.map { history ->
            val rankName = TrainerRank.values().firstOrNull { it.value == history.rank }?.label ?: history.rank
            RankHistoryListItem(history.month, rankName, history.count ?: 0)
        }
        _error.value = null
    }
}
