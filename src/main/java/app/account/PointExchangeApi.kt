package app.account

import api.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * Every method returns a Flow of ApiResult, and the work runs only once that Flow is collected.
 */
interface PointExchangeApi : ResponseHandler{

    fun loadRange(from: Int, to: Int): Flow<ApiResult>

    fun queryCount(year: Int, month: Int): Flow<ApiResult>

    fun fetchSummary(): Flow<ApiResult>

    fun fetchHistory(): Flow<ApiResult>

    fun fetchRewards(): Flow<ApiResult>

    fun submitAnswers(policy: String, count: Int, points: Int): Flow<ApiResult>
}
