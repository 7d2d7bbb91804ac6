/*
 * Wraps point-exchange calls behind the SurveyApi flows. Each flow runs only when collected: it
 * builds a fresh PointExchangeConfig from the current user, calls one config method, and hands the
 * result, the collector and the user service to emitResult. No state is kept between calls, so a
 * user change takes effect on the next collection.
 */
package app.account

import app.api.PointExchangeConfig
import app.core.AppUserService
import com.valronex.absurvey.dto.request.PointExchangeApplicationRequest
import com.valronex.absurvey.dto.request.PointExchangeHistoryRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PointExchangeRepository(
    private val userService: AppUserService
) : SurveyApi{

    /**
     * Loads the user on every call. With no user it falls back to userId 0 and an empty token, and
     * a null token also becomes empty.
     */
    private fun getApi(): PointExchangeConfig {
        val user = userService.load()
        return if (user != null) {
            PointExchangeConfig(userId = user.appId, appToken = user.appToken ?: "")
        }else{
            PointExchangeConfig(userId = 0, appToken = "")
        }
    }

    override fun requestSurveyList(): Flow<Any?> = flow {
        val result = getApi().fetchPointExchangeRules()
        // Passing this FlowCollector lets emitResult emit into the same flow that the caller
        // collects.
        emitResult(result, this, userService)
    }

    override fun requestSurveyDetail(): Flow<Any?> = flow {
        val result = getApi().fetchPointExchangeHistory()
        emitResult(result, this, userService)
    }

    override fun requestSurveyStart(): Flow<Any?> = flow {
        val result = getApi().fetchPointExchangeStatus()
        emitResult(result, this, userService)
    }

    override fun requestSurveyResult(): Flow<Any?> = flow {
        val result = getApi().fetchPointExchangeCategories()
        emitResult(result, this, userService) }

    /**
     * answersJson is sent as the reward id and id as the points.
     */
    override fun requestSurveyAnswer(answersJson: Int,id: Int): Flow<Any?> = flow {
        // The token comes from one getApi call and the request goes through a second one, so the
        // user is loaded twice per collection.
        val request = PointExchangeApplicationRequest(
            appToken = getApi().appToken,
            id = answersJson,
            point = id
        )
        val result = getApi().applyPointExchange(request)
        emitResult(result, this, userService)
    }

    override fun requestGiftCodes(): Flow<Any?> = flow {
        val result = getApi().fetchGiftCodes(PointExchangeHistoryRequest(isGift = "1"))
        emitResult(result, this, userService)
    }
}
