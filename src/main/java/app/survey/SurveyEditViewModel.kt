/*
 * Edits a survey by sending the survey id and a key through ApiService.login. It can also refetch
 * a survey with fetchSurveyById. Each call returns its own MutableLiveData.
 */
package app.survey

import androidx.lifecycle.MutableLiveData
import app.account.ApiService
import app.exchange.FlowViewModel

class SurveyEditViewModel(private val surveyRepository: ApiService) : FlowViewModel() {
    fun updateAnswer(reNo: String, key: String): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        collectToLiveData(surveyRepository.login(reNo, key), liveData)
        return liveData
    }

    fun fetchSurvey(reNo: String): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        collectToLiveData(surveyRepository.fetchSurveyById(reNo), liveData)
        return liveData
    }
}
