package app.account

import kotlinx.coroutines.flow.Flow

/**
 * Every method returns a Flow of the response body, and the work runs only once that Flow is collected.
 */
interface PointExchangeApi : ResponseHandler{

    fun loadRange(from: Int, to: Int): Flow<Any?>

    fun queryCount(year: Int, month: Int): Flow<Any?>

    fun fetchSummary(): Flow<Any?>

    fun fetchHistory(): Flow<Any?>

    fun fetchRewards(): Flow<Any?>

    fun submitAnswers(policy: String, count: Int, points: Int): Flow<Any?>
}
