package api

import android.util.Log
import retrofit2.Response

/**
 * Result of one HTTP call, built by the call adapters in net.sytedex.adapter: a success with the
 * decoded body, an HTTP failure carrying the retrofit [Response], or an exception failure.
 */
sealed class ApiResult {

    /**
     * A status in the success range; [payload] is the decoded body (Unit when there is none).
     */
    class ApiSuccess(val payload: Any, val response: Response<*>) : ApiResult()

    sealed class ApiFailure : ApiResult() {

        /**
         * A status outside the success range; [payload] is the retrofit [Response], whose error
         * body is still unread.
         */
        class ApiHttpFailure(val payload: Any) : ApiFailure()

        /**
         * The call or its decoding threw.
         */
        class ApiExceptionFailure(val exception: Throwable) : ApiFailure()
    }

    companion object {

        fun fromException(exception: Throwable): ApiResult = ApiFailure.ApiExceptionFailure(exception)

        /**
         * Hook applied to every result before [handle]; results pass through unchanged.
         */
        fun intercept(result: ApiResult): ApiResult = result

        /**
         * Logs failures; results pass through unchanged.
         */
        fun handle(result: ApiResult): ApiResult {
            // The payload is cast with as?, so an HTTP failure whose payload is not a Response is
            // not logged.
            when (result) {
                is ApiFailure.ApiHttpFailure -> (result.payload as? Response<*>)?.let {
                    // Reads only the status and request URL, so the error body stays unread for
                    // callers.
                    Log.d("ApiResult", "HTTP ${it.code()} ${it.raw().request.url}")
                }
                is ApiFailure.ApiExceptionFailure -> Log.d("ApiResult", "call failed", result.exception)
                is ApiSuccess -> Unit
            }
            // Every branch returns the same instance; handle never turns a failure into a success.
            return result
        }
    }
}
