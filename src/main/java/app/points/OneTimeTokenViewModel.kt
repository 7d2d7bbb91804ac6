/*
 * Each fetch returns a new MutableLiveData that the caller observes, so repeated calls give
 * separate streams. The point balance and the exchange application are wired through the inherited
 * subscribe helper. The one-time token goes through request, and its value is posted from the
 * success callback.
 */
package app.points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.AuthService
import app.account.SurveyApi
import app.exchange.BaseViewModel
import app.exchange.ExchangeType
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import com.valronex.absurvey.dto.response.PointExchangeApplicationResponse
import com.valronex.absurvey.dto.response.PointResponse
import kotlinx.coroutines.launch

class OneTimeTokenViewModel(
  private val pointRepository: SurveyApi,
  private val applicationRepository: AuthService
) : BaseViewModel() {

  fun fetchPoints(onError: ((Throwable) -> Unit)? = null): MutableLiveData<PointResponse> {
    // The shared errorHandler is replaced only when a handler is passed. A null argument keeps the
    // handler set earlier.
    onError?.let { errorHandler = it }
    val result = MutableLiveData<PointResponse>()
    subscribe(pointRepository.requestSurveyResult(), result)
    return result
  }

  fun fetchOneTimeToken(onError: (Throwable) -> Unit): MutableLiveData<String> {
    val result = MutableLiveData<String>()
    request(
      call = applicationRepository.requestOneTimeToken(),
      onError = onError,
      onSuccess = { response: OneTimeTokenResponse -> emitOneTimeToken(result, response) }
    )
    return result
  }

  private fun emitOneTimeToken(data: MutableLiveData<String>, response: OneTimeTokenResponse) {
    viewModelScope.launch {
      data.value = response.oneTimeToken
    }
  }

  fun fetchPointsForOffer(id: ExchangeType, answer: Int): MutableLiveData<PointExchangeApplicationResponse> {
    val result = MutableLiveData<PointExchangeApplicationResponse>()
    // The exchange type is sent as its sortKey, together with the answer value.
    subscribe(pointRepository.requestSurveyAnswer(id.sortKey, answer), result)
    return result
  }
}
