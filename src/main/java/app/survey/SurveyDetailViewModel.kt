/*
 * Loads one survey's detail together with its comments, pages through more comments, and posts
 * likes and new comments. Network flows run in viewModelScope, and every LiveData write is
 * switched back to the main dispatcher. loadDetail reads the reNo stored by setReNo, so setReNo
 * must run first. The combined detail result goes to the shared resultLiveData; every other call
 * returns its own LiveData.
 */
package app.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.ApiService
import app.exchange.FlowViewModel
import com.valronex.absurvey.dto.response.LightSurveyDetailCommentsResponse
import com.valronex.absurvey.dto.response.LightSurveyDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SurveyDetailViewModel(private val surveyRepository: ApiService) : FlowViewModel() {
    val resultLiveData = MutableLiveData<Any?>()
    /**
     * Starts empty, so calling loadDetail before setReNo requests an empty identifier.
     */
    private var reNo = ""

    fun setReNo(reNo: String) {
        this.reNo = reNo
    }

    /**
     * Loads the detail and first comment page of the survey set by setReNo; the LiveData carries
     * Pair(Pair(detail, comments), reNo), as observeComments publishes it.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadDetail(): LiveData<Pair<Pair<LightSurveyDetailResponse, LightSurveyDetailCommentsResponse>, String>> {
        // Each call starts another collection, so repeated calls can push several results into the
        // same resultLiveData.
        observeComments(reNo)
        return resultLiveData as LiveData<Pair<Pair<LightSurveyDetailResponse, LightSurveyDetailCommentsResponse>, String>>
    }

    fun likeComment(reNo: String, retryCount: Long, errorHandler: ((Throwable) -> Unit)?): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        val flow = surveyRepository.fetchAnswersSince(reNo, retryCount)
        // The emitted value is ignored; observers only learn that the request succeeded.
        collectWithErrorHandler(flow, errorHandler) { launchDetailUpdate(liveData, it) }
        return liveData
    }

    private fun launchDetailUpdate(resultLiveData: MutableLiveData<Any?>, it: Any?) {
        viewModelScope.launch {
            // Writing Unit as the value works purely as a "done" signal.
            resultLiveData.value = Unit
        }
    }

    fun observeComments(reNo: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // combine waits until both flows have emitted once, then pairs their latest values. A
            // cast failing inside map is caught by the catch below.
            val source = combine(surveyRepository.fetchSurveyById(reNo).map { it as LightSurveyDetailResponse }, surveyRepository.submitFeedback(reNo, null).map { it as LightSurveyDetailCommentsResponse }) { detail: LightSurveyDetailResponse, comments: LightSurveyDetailCommentsResponse ->
                Pair(detail, comments)
            }.catch { error -> viewModelScope.launch { errorHandler?.invoke(error) } }
            source.collect {
                // Collection runs on Dispatchers.IO, so the LiveData write is relaunched on
                // viewModelScope's default dispatcher. The reNo is paired in so observers can tell
                // which survey the result belongs to.
                viewModelScope.launch { resultLiveData.value = Pair(it, reNo) }
            }
        }
    }

    fun loadMoreComments(reNo: String, lastTime: Long?, errorHandler: ((Throwable) -> Unit)?): MutableLiveData<LightSurveyDetailCommentsResponse> {
        val liveData = MutableLiveData<LightSurveyDetailCommentsResponse>()
        // lastTime marks where the next page starts; observeComments passes null to get the first
        // page.
        collectWithErrorHandler(surveyRepository.submitFeedback(reNo, lastTime).map { it as LightSurveyDetailCommentsResponse }, errorHandler) { viewModelScope.launch { liveData.value = it } }
        return liveData
    }

    fun submitComment(reNo: String, message: String): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        // The comment text is sent through ApiService.registerDevice along with the survey id.
        collectToLiveData(surveyRepository.registerDevice(reNo, message), liveData)
        return liveData
    }
}
