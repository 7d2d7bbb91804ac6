/*
 * Supplies the my-page screen with account details loaded through SurveyService and decides from
 * the stored install time whether the review cooldown has passed.
 */
package app.mypage

import androidx.lifecycle.MutableLiveData
import com.valronex.absurvey.dto.response.AccountDetailResponse
import app.account.SurveyService
import app.core.AppPreference
import app.core.DateUtils
import app.exchange.BaseViewModel
import java.util.Calendar
import java.util.Date

class MyPageViewModel(
    private val userRepository: SurveyService,
    private val appPreference: AppPreference,
) : BaseViewModel() {

    val reviewState = MutableLiveData<AccountDetailResponse>()

    fun loadReviewStatus() {
        // subscribe from BaseViewModel feeds the account result into reviewState, and the fragment
        // reads surveyApplyTicket from it.
        subscribe(userRepository.getAccountInfo(), reviewState)
    }

    // True from the fifth day after the stored install time, compared as formatted dates
    fun isReviewCooldownOver(): Boolean {
        val baseDate = Calendar.getInstance().apply {
            time = java.util.Date(appPreference.appVersionCurrentInstallTime)
            // For example, an install time on the 1st gives a target date of the 6th.
            add(Calendar.DATE, 5)
        }
        val now = DateUtils.formatDate(Date())
        val target = DateUtils.formatDate(baseDate.time)
        return now >= target
    }
}
