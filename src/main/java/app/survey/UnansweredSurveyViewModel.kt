/*
 * Fetches a SurveyResponse through ApiService.fetchTerms and exposes only its unanswered part. The
 * value is published on viewModelScope's default dispatcher.
 */
package app.survey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.ApiService
import app.exchange.FlowViewModel
import com.valronex.absurvey.dto.response.SurveyResponse
import kotlinx.coroutines.launch

class UnansweredSurveyViewModel(private val surveyRepository: ApiService) : FlowViewModel() {
    fun loadUnanswered(): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        collectWith(surveyRepository.fetchTerms()) { result ->
            handleSurveyResponse(liveData, result as SurveyResponse)
        }
        return liveData
    }

    private fun handleSurveyResponse(resultLiveData: MutableLiveData<Any?>, response: SurveyResponse) {
        // Publishing response.unanswered rather than the whole response means observers receive
        // only that field.
        viewModelScope.launch { resultLiveData.value = response.unanswered }
    }
}
