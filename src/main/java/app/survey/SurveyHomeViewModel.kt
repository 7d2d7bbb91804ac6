/*
 * Feeds the survey home screen from two sources. Survey data comes from ApiService.fetchUserInfo
 * and account data from SurveyService.getAccountInfo.
 */
package app.survey

import androidx.lifecycle.MutableLiveData
import app.account.ApiService
import app.account.SurveyService
import app.exchange.FlowViewModel

class SurveyHomeViewModel(
    private val userRepository: SurveyService,
    private val surveyRepository: ApiService,
) : FlowViewModel() {

    /**
     * Unlike the other view models, these LiveData fields are shared, so repeated load calls all
     * publish into the same observers.
     */
    val surveyLiveData = MutableLiveData<Any?>()
    val userLiveData = MutableLiveData<Any?>()

    fun loadSurveys() {
        collectToLiveData(surveyRepository.fetchUserInfo(), surveyLiveData)
    }

    fun loadUser() {
        collectToLiveData(userRepository.getAccountInfo(), userLiveData)
    }
}
