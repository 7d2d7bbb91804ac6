/*
 * Drives a draw screen that talks to a point-exchange repository and publishes its state through
 * LiveData, each backed by a private mutable holder. Construction starts two requests at once: one
 * for the info text and one for the reward state, which sets how many of five draws remain and
 * whether another is allowed. executeGacha and submitDate each raise the loading flag and call the
 * repository through the inherited request helper. On either outcome they lower the flag, and on
 * success they clear the error and publish a reward or the completed flag. Every request reports
 * failures into the same error holder.
 */
package app.gacha

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.PointExchangeApi
import app.exchange.BaseViewModel
import com.valronex.absurvey.dto.response.ExecuteGartaViaResponse
import com.valronex.absurvey.dto.response.GartaViaInfoResponse
import com.valronex.absurvey.dto.response.GartaViaRewardViewNoResponse
import kotlinx.coroutines.launch

class GartaViaViewModel(
    private val repository: PointExchangeApi
) : BaseViewModel() {
    private val _error = MutableLiveData(Throwable())
    val errorData: LiveData<Throwable> = _error

    private val _info = MutableLiveData("")
    val infoData: LiveData<String> = _info

    private val _reward = MutableLiveData<ExecuteGartaViaResponse>()
    val rewardData: LiveData<ExecuteGartaViaResponse> = _reward

    private val _loading = MutableLiveData(false)
    val loadingData: LiveData<Boolean> = _loading

    private val _remaining = MutableLiveData<Int>()
    val remainingData: LiveData<Int> = _remaining

    private val _canExecute = MutableLiveData<Boolean>()
    val canExecuteData: MutableLiveData<Boolean> = _canExecute

    val completed = MutableLiveData(false)

    /**
     * Keeps the last reward state received, so callers can read it after loading; only this class
     * can replace it.
     */
    var currentReward: GartaViaRewardViewNoResponse? = null
        private set

    init {
        loadInfo()
        loadReward()
    }

    private fun loadInfo() {
        request<GartaViaInfoResponse>(
            repository.fetchHistory(),
            { onInfoError(it) },
            { onInfoLoaded(it) }
        )
    }

    private fun onInfoError(e: Throwable) {
        _error.value = e
    }

    private fun onInfoLoaded(info: GartaViaInfoResponse) {
        // A null info string is published as an empty string.
        viewModelScope.launch {
            _error.value = null
            _info.value = info.info ?: ""
        }
    }

    /**
     * Public, so it can be called again after construction to refresh the remaining count.
     */
    fun loadReward() {
        _loading.value = true
        request<GartaViaRewardViewNoResponse>(
            repository.fetchRewards(),
            { onRewardError(it) },
            { onRewardLoaded(it) }
        )
    }

    private fun onRewardError(e: Throwable) {
        _loading.value = false
        _error.value = e
    }

    private fun onRewardLoaded(reward: GartaViaRewardViewNoResponse) {
        viewModelScope.launch {
            _error.value = null
            _loading.value = false
            currentReward = reward

            // There are five draws in total. With viewNo 2, remaining is 3 and execution is
            // allowed. With viewNo 5, remaining is 0 and execution is blocked.
            val total = 5
            _remaining.value = total - reward.viewNo
            _canExecute.value = _remaining.value != 0
        }
    }

    fun submitDate(unitDate: String, index: Int, viewNo: Int) {
        _loading.value = true
        request<Any?>(
            repository.submitAnswers(unitDate, index, viewNo),
            { onSelectError(it) },
            { onSelectSuccess(it) }
        )
    }

    private fun onSelectError(e: Throwable) {
        _loading.value = false
        _error.value = e
    }

    /**
     * The response is not read; success only clears the error and the loading flag and sets
     * completed to true.
     */
    private fun onSelectSuccess(res: Any?) {
        viewModelScope.launch {
            _error.value = null
            _loading.value = false
            completed.value = true
        }
    }

    /**
     * Clears the last draw result, so observers of rewardData receive null.
     */
    fun clearReward() {
        _reward.value = null
    }

    // リワード取得
    // 抽選
    fun executeGacha() {
        // The draw result comes from fetchSummary and is published through rewardData.
        _loading.value = true
        request<ExecuteGartaViaResponse>(
            repository.fetchSummary(),
            { onExecuteError(it) },
            { onExecuteSuccess(it) }
        )
    }

    private fun onExecuteError(e: Throwable) {
        _loading.value = false
        _error.value = e
    }

    private fun onExecuteSuccess(reward: ExecuteGartaViaResponse) {
        viewModelScope.launch {
            _error.value = null
            _loading.value = false
            _reward.value = reward
        }
    }
}
