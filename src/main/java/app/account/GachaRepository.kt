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
    override fun loadRange(
        keyword: Int,
        offset: Int
    ): Flow<List<GartaViaRewardSummary>?> = flow {
        val api = getApi()
        val req = GartaViaHistoriesRequest(keyword, offset)
        // The response is passed to applyResponseSuspend with this flow's collector, so any
        // emission happens there rather than here.
        applyResponseSuspend(api.fetchGartaViaHistories(req), this, appUserService)
    }

    override fun queryCount(
        keyword: Int,
        offset: Int
    ): Flow<List<GartaViaRewardSummary>?> = flow {
        val api = getApi()
        val req = GartaViaHistoriesRequest(keyword, offset)
        // Builds the same request as loadRange but sends it to the rewards endpoint instead of the
        // histories one.
        applyResponseSuspend(api.fetchGartaViaRewards(req), this, appUserService)
    }

    override fun fetchSummary(): Flow<List<GartaViaRewardSummary>?> = flow {
        val api = getApi()
        applyResponseSuspend(api.fetchGartaViaSummary(), this, appUserService)
    }

    override fun fetchHistory(): Flow<List<GartaViaRewardSummary>?> = flow {
        val api = getApi()
        applyResponseSuspend(api.fetchGartaViaStatus(), this, appUserService)
    }

    override fun fetchRewards(): Flow<List<GartaViaRewardSummary>?> = flow {
        val api = getApi()
        applyResponseSuspend(api.fetchGartaViaConfig(), this, appUserService)
    }

    override fun submitAnswers(
        unitDate: String,
        questionNo: Int,
        answerNo: Int
    ): Flow<List<GartaViaRewardSummary>?> = flow {
        // The grant request carries the stored user's token, or getApi's fallback token when no
        // user is stored.
        val req =
            GartaViaRewardGrantRequest(
                appToken = getApi().appToken,
                unitDate = unitDate,
                questionNo = questionNo,
                answerNo = answerNo,
            )
        val api = getApi()
        applyResponseSuspend(api.grantGartaViaReward(req), this, appUserService)
    }

    // Falls back to an empty config when no user is stored.
    private fun getApi(): GartaViaConfig {
        val user = appUserService.load()
        return if (user != null)
            // A stored user with no token still yields a config, with the token replaced by an
            // empty string.
            GartaViaConfig(user.id, user.appToken.orEmpty())
        else
            GartaViaConfig(0, "")
    }
}
