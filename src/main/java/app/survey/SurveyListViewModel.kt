package app.survey

import app.account.ApiService
import app.account.AuthService
import app.account.SurveyService
import app.exchange.FlowViewModel
import app.model.AcquisitionChannel
import androidx.lifecycle.MutableLiveData as C_2
import androidx.lifecycle.viewModelScope
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.SurveyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Each public call starts a new collection in viewModelScope that runs until the ViewModel is
 * cleared.
 */
class SurveyListViewModel(private val userRepository: SurveyService, private val surveyRepository: ApiService, private val applicationRepository: AuthService) : FlowViewModel() {

    private val resultLiveData = C_2<Any?>()

    /**
     * The when has no else, so a new AcquisitionChannel value must get a branch here before this
     * compiles.
     */
    private fun surveysForType(type: AcquisitionChannel): Flow<SurveyResponse> = when (type) {
        AcquisitionChannel.Domestic -> surveyRepository.fetchTerms()
        AcquisitionChannel.Overseas -> surveyRepository.fetchCampaigns()
        AcquisitionChannel.Ad -> surveyRepository.fetchSettings()
        AcquisitionChannel.Partner -> surveyRepository.fetchConfig()
    }

    fun load(type: AcquisitionChannel) {
        collectToLiveData(surveysForType(type),resultLiveData)
    }

    fun surveysByType(type: AcquisitionChannel): C_2<Any?> {
        val result = C_2<Any?>()
        viewModelScope.launch(Dispatchers.IO) {
            // combine emits only after both flows have emitted once, then again whenever either
            // emits; note the pair is (survey, account), the reverse of the source order.
            userRepository.getAccountInfo().combine(surveysForType(type)) { account: AccountDetailResponse, survey: SurveyResponse ->
                    Pair(survey,account)
                }.catch { e ->
                viewModelScope.launch {
                    errorHandler?.invoke(e)
                }
            }.collect {
                // Hop back from IO to viewModelScope's default dispatcher before handing the value
                // on.
                viewModelScope.launch {
                    result.o(it)
                }
            }
        }
        // Returned before anything has been collected; a fresh holder per call, so callers must
        // keep this instance.
        return result
    }

    fun getResults() = resultLiveData

}
