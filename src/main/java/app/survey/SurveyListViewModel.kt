/*
 * Loads a channel's surveys for the survey screens and keeps a local log of domestic ones. load
 * collects the chosen channel's fetch into resultLiveData, which surveyList and tutorialSurvey
 * read; for the Domestic channel it first writes each response to the database. surveysByType
 * instead pairs each survey response with account info in a new LiveData on each call.
 */
package app.survey

import app.account.ApiService
import app.account.AuthService
import app.account.SurveyService
import app.exchange.FlowViewModel
import app.model.AcquisitionChannel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.database.AppDatabaseProvider
import app.database.SurveyListLog
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.SurveyListItem
import com.valronex.absurvey.dto.response.SurveyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SurveyListViewModel(private val userRepository: SurveyService, private val surveyRepository: ApiService, private val applicationRepository: AuthService) : FlowViewModel() {

    private val resultLiveData = MutableLiveData<Any?>()

    /**
     * Every channel maps to one ApiService fetch, and each emission is cast to SurveyResponse, so
     * any other type makes the flow throw.
     */
    private fun surveysForType(type: AcquisitionChannel): Flow<SurveyResponse> = when (type) {
        AcquisitionChannel.Domestic -> surveyRepository.fetchTerms()
        AcquisitionChannel.Overseas -> surveyRepository.fetchCampaigns()
        AcquisitionChannel.Ad -> surveyRepository.fetchSettings()
        AcquisitionChannel.Partner -> surveyRepository.fetchConfig()
    }.map { it as SurveyResponse }

    fun load(type: AcquisitionChannel) {
        collectToLiveData(surveysForType(type).onEach { if (type == AcquisitionChannel.Domestic) logSurveys(it) },resultLiveData)
    }

    fun surveysByType(type: AcquisitionChannel): MutableLiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch(Dispatchers.IO) {
            // combine emits only after both flows have emitted, then again whenever either one
            // emits, pairing the survey response first with the latest account info.
            userRepository.getAccountInfo().combine(surveysForType(type)) { account, survey: SurveyResponse ->
                    Pair(survey,account as AccountDetailResponse)
                }.catch { e ->
                viewModelScope.launch {
                    errorHandler?.invoke(e)
                }
            }.collect {
                // The collection runs on Dispatchers.IO, so both the error handler and this
                // LiveData update are relaunched in viewModelScope on the main thread, where value
                // must be set; with no errorHandler, errors are dropped.
                viewModelScope.launch {
                    result.value = it
                }
            }
        }
        return result
    }

    fun getResults() = resultLiveData

    // SurveyFragment: the loaded channel's surveys, unanswered first, and the tutorial survey of the response
    val surveyList: LiveData<List<SurveyListItem>> = resultLiveData.map { (it as SurveyResponse).let { r -> r.unanswered + r.answered } }

    /**
     * Returns null until a SurveyResponse is loaded, or when that response has no safety
     * tutorials.
     */
    fun tutorialSurvey(): SurveyListItem? = (resultLiveData.value as? SurveyResponse)?.safetyTutorials?.firstOrNull()

    /**
     * Keeps the survey-list log that the Survey tab badge counts: each listed domestic survey is
     * open with its answer state, and a logged survey that is no longer listed is closed.
     */
    private fun logSurveys(response: SurveyResponse) {
        val surveys = AppDatabaseProvider.get().surveys()
        val listed = response.unanswered + response.answered
        listed.forEach { surveys.upsert(SurveyListLog(it.reNo, true, it.answerState)) }
        // For example, if the listed reNo are 1 and 2 and there are logs for 1, 2 and 3, then log
        // 3 is rewritten as closed and keeps its own canAnswer, while 1 and 2 are filtered out.
        surveys.selector().toList().filter { log -> listed.none { it.reNo == log.reNo } }
            .forEach { surveys.upsert(SurveyListLog(it.reNo, false, it.canAnswer)) }
    }

}
