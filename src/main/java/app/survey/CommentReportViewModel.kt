/*
 * Reports a comment by passing its arguments straight to ApiService.submitAnswer. Each call gets
 * its own MutableLiveData, filled by collectToLiveData.
 */
package app.survey

import androidx.lifecycle.MutableLiveData
import app.account.ApiService
import app.exchange.FlowViewModel

class CommentReportViewModel(private val surveyRepository: ApiService) : FlowViewModel() {

    fun report(reNo: String, commentId: Long, sinceId: Int): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        // A new LiveData per call means observers of one report never see results of another.
        collectToLiveData(surveyRepository.submitAnswer(reNo, commentId, sinceId), liveData)
        return liveData
    }
}
