package app.account

import api.ApiResult
import app.api.PointExchangeConfig
import app.core.AppUserService
import com.valronex.absurvey.dto.request.PointExchangeApplicationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each request reads the stored user again through getApi, so a later login or logout takes effect
 * on the next call without rebuilding this repository.
 */
class PointExchangeRepository(
    private val userService: AppUserService
) : SurveyApi{

    private fun getApi(): PointExchangeConfig {
        val user = userService.load()
        // With no stored user the config gets userId 0 and an empty token, and a missing token on
        // a stored user also becomes empty.
        return if (user != null) {
            PointExchangeConfig(userId = user.userId, appToken = user.appToken ?: "")
        }else{
            PointExchangeConfig(userId = 0, appToken = "")
        }
    }

    override fun requestSurveyList(): Flow<ApiResult> = flow {
        val result = getApi().fetchPointExchangeRules()
        result.emitWith(this, userService)
    }

    override fun requestSurveyDetail(): Flow<ApiResult> = flow {
        val result = getApi().fetchPointExchangeHistory()
        result.emitWith(this, userService)
    }

    override fun requestSurveyStart(): Flow<ApiResult> = flow {
        val result = getApi().fetchPointExchangeStatus()
        result.emitWith(this, userService)
    }

    override fun requestSurveyResult(): Flow<ApiResult> = flow {
        val result = getApi().fetchPointExchangeCategories()
        result.emitWith(this, userService) }

    /**
     * answersJson is sent as rewardId and id as keepPoints.
     */
    override fun requestSurveyAnswer(answersJson: Int,id: Int): Flow<ApiResult> = flow {
        // getApi is called twice here, so the user is loaded once for the request body and again
        // for the call.
        val request = PointExchangeApplicationRequest(
            appToken = getApi().appToken,
            rewardId = answersJson,
            keepPoints = id
        )
        val result = getApi().applyPointExchange(request)
        result.emitWith(this,userService)
    }

}
