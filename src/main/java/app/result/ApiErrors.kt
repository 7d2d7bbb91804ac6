package app.result

import api.ApiResult

/**
 * Text describing a failed call, for errors thrown to a flow's collector.
 */
object ApiErrors {
    /**
     * An HTTP failure gives its status code when the payload is a Retrofit Response, for example
     * "HTTP 404". An exception without a message falls back to toString.
     */
    fun message(failure: ApiResult.ApiFailure): String = when (failure) {
        is ApiResult.ApiFailure.ApiHttpFailure ->
            (failure.payload as? retrofit2.Response<*>)?.let { "HTTP ${it.code()}" } ?: "HTTP error"
        is ApiResult.ApiFailure.ApiExceptionFailure -> failure.exception.message ?: failure.exception.toString()
    }
}
