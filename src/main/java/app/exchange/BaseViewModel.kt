package app.exchange

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow

/**
 * Base of the view models whose services emit untyped responses: each call names the response
 * type it expects, and the value is handed on as that type.
 */
abstract class BaseViewModel : FlowViewModel() {

    // onSuccess runs on the collecting (IO) thread; a failure goes to onError instead.
    @Suppress("UNCHECKED_CAST")
    fun <T> request(call: Flow<Any?>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) {
        // The cast to T is unchecked; a value of another type shows up as a ClassCastException
        // once onSuccess uses it.
        collectWithErrorHandler(call, onError) { onSuccess(it as T) }
    }

    // Failures go to the class-wide errorHandler.
    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(call: Flow<Any?>, liveData: MutableLiveData<T>) {
        // Unchecked as well: the LiveData may end up holding a value that isn't a T.
        collectToLiveData(call as Flow<T>, liveData)
    }

    fun setOnError(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    // Like request, with failures going to the class-wide errorHandler.
    @Suppress("UNCHECKED_CAST")
    fun <T> subscribeWithCallback(call: Flow<Any?>, onSuccess: (T) -> Unit) {
        collectWithErrorHandler(call, null) { onSuccess(it as T) }
    }
}
