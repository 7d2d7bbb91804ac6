/*
 * Holds the points screen state as LiveData: the point balance, the last error and the exchange
 * options to show. Points load at construction and again on each loadPoints call. Each success
 * clears the error to null, and each failure stores the throwable.
 */
package app.points

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.SurveyApi
import app.account.SurveyService
import app.exchange.BaseViewModel
import app.exchange.ExchangeType
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.PointResponse
import kotlinx.coroutines.launch

class PointsViewModel(
  private val pointRepository: SurveyApi,
  private val userRepository: SurveyService
) : BaseViewModel() {

  /**
   * This starts with a placeholder Throwable rather than null, so it reads as an error until a
   * load succeeds.
   */
  private val errorData = MutableLiveData<Throwable>(Throwable())
  val errors: LiveData<Throwable> = errorData
  private val pointsData = MutableLiveData<PointResponse>()
  val points: LiveData<PointResponse> = pointsData
  private var optionsData = MutableLiveData<List<ExchangeType>>()
  val options: LiveData<List<ExchangeType>> = optionsData

  init {
    // Kotlin runs initializers in declaration order, so the option lists declared below are still
    // unset while this block runs.
    loadPoints()
  }

  fun loadAccount(hasPayPay: Boolean) {
    request(
      call = userRepository.getAccountInfo(),
      onError = { error -> handleAccountError(error) },
      onSuccess = { response: AccountDetailResponse -> applyAccountDetail(response, hasPayPay) }
    )
  }

  private fun handleAccountError(error: Throwable) {
    errorData.value = error
  }

  private fun applyAccountDetail(response: AccountDetailResponse, hasPayPay: Boolean) {
    viewModelScope.launch {
      errorData.value = null
      // For example, isFirstExchange true with hasPayPay false gives firstExchangeOptions. If
      // hasPayPay is true, the result is the three bank options, whatever the flag says.
      optionsData.value = if (response.isFirstExchange) {
        if (hasPayPay) bankOptions else firstExchangeOptions
      } else {
        if (hasPayPay) bankOptions else regularOptions
      }
    }
  }

  fun loadPoints() {
    request(
      call = pointRepository.requestSurveyResult(),
      onError = { error -> handlePointsError(error) },
      onSuccess = { response: PointResponse -> applyPointResponse(response) }
    )
  }

  private fun handlePointsError(error: Throwable) {
    errorData.value = error
  }

  private fun applyPointResponse(response: PointResponse) {
    viewModelScope.launch {
      errorData.value = null
      pointsData.value = response
    }
  }


  private val regularOptions = listOf(
    ExchangeType.ApplyTicket,
    ExchangeType.Amazon,
    ExchangeType.PeX,
    ExchangeType.DotMoney,
    ExchangeType.Banks
  )

  private val firstExchangeOptions = listOf(
    ExchangeType.ApplyTicket,
    ExchangeType.AmazonFirstExchange,
    ExchangeType.PeXFirstExchange,
    ExchangeType.DotMoneyFirstExchange,
    ExchangeType.Banks
  )

  private val bankOptions = listOf(
    ExchangeType.PayPayBank,
    ExchangeType.RakutenBank,
    ExchangeType.OtherBank
  )

}
