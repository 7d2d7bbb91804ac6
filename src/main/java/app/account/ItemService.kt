/*
 * Declares the local survey item operations, and routes failure results through the shared
 * ResponseDecoder via ItemServiceDefaults.
 */
package app.account

import api.ApiResult
import kotlinx.coroutines.flow.Flow

interface ItemService: ResponseHandler {
    fun countUnanswered(): Int
    fun observeItems(): Flow<List<SurveyItemState>>
    fun markItemAnswered(itemId: Int): Flow<Unit>
    fun refreshItems(): Flow<List<SurveyItemState>>

    object ItemServiceDefaults {
        fun handleResponse(service: ItemService, result: ApiResult) {
            ResponseHandler.ResponseDecoder.handleResponse(service, result)
        }
    }
}
