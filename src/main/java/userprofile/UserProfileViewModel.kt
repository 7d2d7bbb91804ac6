/*
 * Wraps the account and auth service calls in LiveData for the profile screen, creating a new
 * LiveData on every call so that each caller observes only its own result. Account fetches and
 * profile updates go through BaseViewModel's subscribe. The one-time token instead uses
 * subscribeWithCallback and sets the value inside viewModelScope, which runs on the main
 * dispatcher, where LiveData.value may be assigned.
 */
package userprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.AuthService
import app.account.SurveyService
import app.exchange.BaseViewModel
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import kotlinx.coroutines.launch

class UserProfileViewModel(
    private val userRepository: SurveyService,
    private val appRepository: AuthService,
) : BaseViewModel() {

    // ユーザー情報の取得
    fun fetchAccountDetail(): MutableLiveData<AccountDetailResponse> {
        val userDetail = MutableLiveData<AccountDetailResponse>()
        subscribe(userRepository.getAccountInfo(), userDetail)

        return userDetail
    }

    // ユーザー情報の更新
    fun updateProfile(
        mailAddress: String?,
        mailAddress2: Boolean?,
        isPnSurvey: Boolean?,
        invitationFlg: Boolean?
    ): MutableLiveData<Any> {
        val updateResult = MutableLiveData<Any>()
        // Null arguments are passed through unchanged, so callers send only the fields they want
        // to change.
        subscribe(userRepository.updateNotifications(mailAddress, mailAddress2, isPnSurvey, invitationFlg), updateResult)

        return updateResult
    }

    /**
     * ワンタイムトークンを取得します。
     */
    fun fetchOneTimeToken(): MutableLiveData<OneTimeTokenResponse> {
        val tokenResult = MutableLiveData<OneTimeTokenResponse>()
        subscribeWithCallback(
            appRepository.requestOneTimeToken(),
            onSuccess = { token: OneTimeTokenResponse ->
                saveOneTimeToken(tokenResult, item = token)
            }
        )

        return tokenResult
    }

    /**
     * ワンタイムトークンをLiveDataに反映します。
     * @param liveData 反映先のLiveData
     * @param item 取得したワンタイムトークン
     */
    private fun saveOneTimeToken(liveData: MutableLiveData<OneTimeTokenResponse>, item: OneTimeTokenResponse) {
        // Setting value rather than posting it delivers the token immediately on the main thread.
        viewModelScope.launch {
            liveData.value = item
        }
    }
}
