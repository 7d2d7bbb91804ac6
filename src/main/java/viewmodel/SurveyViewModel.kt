package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.ApiService
import app.exchange.FlowViewModel
import com.valronex.absurvey.dto.response.AnswerLightSurveyDetailResponse
import com.valronex.absurvey.dto.response.LightSurveyDetailResponse
import kotlinx.coroutines.flow.map

/**
 * Light-survey calls of the answer screens (BaseSurveyActivity): the survey detail and the answer,
 * each into a fresh LiveData per call.
 */
class SurveyViewModel(private val lightSurveyRepository: ApiService) : FlowViewModel() {

    /**
     * Each call returns a new LiveData, so observers of an earlier call never see this result.
     */
    fun fetchSurveyDetail(reNo: String): LiveData<LightSurveyDetailResponse> {
        val liveData = MutableLiveData<LightSurveyDetailResponse>()
        // A response of any other type fails the cast with ClassCastException.
        collectToLiveData(lightSurveyRepository.fetchSurveyById(reNo).map { it as LightSurveyDetailResponse }, liveData)
        return liveData
    }

    fun fetchAnswerDetail(reNo: String, key: String): LiveData<AnswerLightSurveyDetailResponse> {
        val liveData = MutableLiveData<AnswerLightSurveyDetailResponse>()
        // The answer detail comes from the login call keyed by reNo and key.
        collectToLiveData(lightSurveyRepository.login(reNo, key).map { it as AnswerLightSurveyDetailResponse }, liveData)
        return liveData
    }
}
