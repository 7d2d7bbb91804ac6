package app.account

import api.ApiResult
import kotlinx.coroutines.flow.Flow

interface ItemService: ResponseHandler {
    fun countUnanswered(): Int
    fun observeItems(): Flow<Any?>
    fun markItemAnswered(itemId: Int): Flow<Any?>
    fun refreshItems(): Flow<Any?>

    object ItemServiceDefaults {
        // Routes item failures through the shared decoder, which always throws.
        fun handleResponse(service: ItemService, result: ApiResult) {
            ResponseHandler.ResponseDecoder.handleResponse(service, result)
        }
    }
}
