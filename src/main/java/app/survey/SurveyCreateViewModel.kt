/*
 * Creates a survey from a title and two answer texts through ApiService.updateProfile. The result
 * comes back in a per-call MutableLiveData.
 */
package app.survey

import androidx.lifecycle.MutableLiveData
import app.account.ApiService
import app.exchange.FlowViewModel

class SurveyCreateViewModel(private val surveyRepository: ApiService) : FlowViewModel() {
    fun createSurvey(title: String, answerA: String, answerB: String): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        collectToLiveData(
            surveyRepository.updateProfile(null, null, title, answerA, answerB),
            liveData
        )
        return liveData
    }
}
