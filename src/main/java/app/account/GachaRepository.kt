/*
 * Wraps each point exchange API call in a cold flow. When the flow is collected, a config is built
 * from the stored user, one API method is called, and its response goes to emitResult along with
 * the collector and the user service. No state is kept between calls, so each flow reads the
 * stored user again.
 */
package app.account

import app.api.GartaViaConfig
import app.core.AppUserService
import com.valronex.absurvey.dto.request.GartaViaHistoriesRequest
import com.valronex.absurvey.dto.request.GartaViaRewardGrantRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GachaRepository(
    private val appUserService: AppUserService
) : PointExchangeApi {
    /**
     * The same request type, built from keyword and offset, serves both this histories call and
     * the rewards call in queryCount.
     */
    override fun loadRange(
        keyword: Int,
        offset: Int
    ): Flow<Any?> = flow {
        val api = getApi()
        val req = GartaViaHistoriesRequest(keyword, offset)
        // The response is passed to emitResult with this flow's collector, so any
        // emission happens there rather than here.
        emitResult(api.fetchGartaViaHistories(req), this, appUserService)
    }

    override fun queryCount(
        keyword: Int,
        offset: Int
    ): Flow<Any?> = flow {
        val api = getApi()
        val req = GartaViaHistoriesRequest(keyword, offset)
        emitResult(api.fetchGartaViaRewards(req), this, appUserService)
    }

    override fun fetchSummary(): Flow<Any?> = flow {
        val api = getApi()
        emitResult(api.fetchGartaViaSummary(), this, appUserService)
    }

    override fun fetchHistory(): Flow<Any?> = flow {
        val api = getApi()
        emitResult(api.fetchGartaViaStatus(), this, appUserService)
    }

    override fun fetchRewards(): Flow<Any?> = flow {
        val api = getApi()
        emitResult(api.fetchGartaViaConfig(), this, appUserService)
    }

    override fun submitAnswers(
        unitDate: String,
        questionNo: Int,
        answerNo: Int
    ): Flow<Any?> = flow {
        // The grant request is built from one config, and getApi runs again for the call, so the
        // stored user is loaded twice. questionNo is sent as unitId and answerNo as viewNo.
        val req =
            GartaViaRewardGrantRequest(
                appToken = getApi().appToken,
                unitDate = unitDate,
                unitId = questionNo,
                viewNo = answerNo,
            )
        val api = getApi()
        emitResult(api.grantGartaViaReward(req), this, appUserService)
    }

    // Falls back to an empty config when no user is stored.
    private fun getApi(): GartaViaConfig {
        val user = appUserService.load()
        return if (user != null)
            // A stored user whose token is null still gets a config, with an empty token string.
            GartaViaConfig(user.appId, user.appToken.orEmpty())
        else
            GartaViaConfig(0, "")
    }
}
