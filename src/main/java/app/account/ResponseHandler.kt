/*
 * Turns API results into either emitted response bodies or thrown, mapped errors. handleResponse
 * inspects a failure. An HTTP failure's error body is decoded with Gson as an ErrorResponse, with
 * a MessageResponse as the fallback when the mapped message is empty. A wrapped exception is
 * classified as an HttpException, an IOException or anything else. emitResult handles a success by
 * updating the user's status, saving any one-time token and emitting the body. It sends failures
 * to the handler's handleFailure, which the implementing services use as their error path.
 */
package app.account

import android.util.Log
import api.ApiResult
import app.core.AppUserService
import app.error.ErrorMapper
import app.error.ErrorMapper.ErrorType
import app.error.ErrorTypeResolver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.valronex.absurvey.dto.response.ErrorResponse
import com.valronex.absurvey.dto.response.MessageResponse
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import com.valronex.absurvey.dto.response.Response
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import java.io.IOException

interface ResponseHandler {

    object ResponseDecoder {

        /**
         * Every ApiResult that is neither an HTTP failure nor an exception failure, a success
         * included, reaches the final branch and throws.
         */
        fun handleResponse(handler: ResponseHandler, response: ApiResult) {
            when (response) {
                is ApiResult.ApiFailure.ApiHttpFailure -> {
                    val bucketId = with(response.payload as retrofit2.Response<*>) {

                        when {
                            response.payload is retrofit2.Response<*> -> {
                                response.payload as retrofit2.Response<*>
                            }

                            else -> {
                                null
                            }
                        }

                    }
                    if (bucketId == null) {
                        throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class.")
                    }
                    // A service-unavailable status short-circuits decoding, so no body is read for
                    // it.
                    if (ErrorTypeResolver.resolve(bucketId) == ErrorType.ServiceUnavailable) {
                        throw ErrorMapper.factory.serviceUnavailable(bucketId)
                    }

                    with(bucketId) {
                        var exception: Throwable?
                        exception = null

                        // The error body is read into a string once and reused for both decoding
                        // attempts; a missing body throws before any decoding.
                        val errorBodyString = errorBody()?.string()
                        if (errorBodyString == null) {
                            throw RuntimeException("not supported")
                        }

                        // Once decoding is done, the mapped error replaces any other outcome.
                        try {
                            exception =
                                ErrorMapper.factory.fromErrorResponse(
                                    bucketId,
                                    ResponseDecoder.parseErrorBody(handler, errorBodyString)
                                )
                            // Example: an error body whose ErrorResponse maps to an exception with
                            // an empty message is decoded again as a MessageResponse, and that
                            // mapping is thrown instead; a null message keeps the first mapping.
                            if (exception?.message?.isEmpty() == true) {
                                exception =
                                    ErrorMapper.factory.fromMessageResponse(
                                        bucketId,
                                        ResponseDecoder.parseMessageBody(handler, errorBodyString)
                                    )
                            }
                        } catch (decodingError: RuntimeException) {
                            // A decoding failure is logged locally and to Crashlytics, then
                            // replaced by a mapping built from the raw response alone.
                            Log.d("Repository", "Response decodingError", decodingError)
                            decodingError.printStackTrace()
                            FirebaseCrashlytics.getInstance()
                                .log(decodingError.message ?: "not message")
                            throw ErrorMapper.factory.fromResponse(bucketId)
                        } finally {
                            exception?.let { throw(it) }
                        }
                        throw RuntimeException("not supported")
                    }

                }
                is ApiResult.ApiFailure.ApiExceptionFailure -> {
                    val itemB = response as ApiResult.ApiFailure.ApiExceptionFailure
                    // Wrapped exceptions are split three ways: only an HttpException has a body to
                    // decode, while an IOException and any other throwable get their own mappings
                    // without decoding.
                    when (val throwable = itemB.exception) {
                        is HttpException -> throwable.response()?.let { httpResponse ->
                            if (httpResponse.code() == 503) {
                                throw ErrorMapper.factory.serviceUnavailable(httpResponse)
                            }
                            var throwable: Throwable?
                            throwable = null
                            try {
                                throwable =
                                    ErrorMapper.factory.fromErrorResponse(
                                        httpResponse,
                                        ResponseDecoder.parseHttpError(handler, itemB.exception as HttpException)
                                    )
                            } catch (decodingError: RuntimeException) {
                                Log.d("Repository", "Response decodingError", decodingError)
                                decodingError.printStackTrace()
                                FirebaseCrashlytics.getInstance()
                                    .log(decodingError.message ?: "not message")
                                // If parsing the HttpException body fails, the fallback mapping is
                                // assigned rather than thrown, so the finally block is what throws
                                // it.
                                throwable = ErrorMapper.factory.fromResponse(httpResponse)
                            } finally {
                                throwable?.let { throw(it) }
                            }
                        }
                        is IOException -> throw ErrorMapper.factory.fromIOException(itemB.exception as IOException)
                        else -> throw ErrorMapper.factory.unexpected(itemB.exception)
                    }
                }
                else -> throw RuntimeException("not supported")
            }
        }

        /**
         * Side effects run before the emit, so a collector sees the body only after the status and
         * any token have been stored.
         */
        suspend fun emitResult(
            handler: ResponseHandler,
            result: ApiResult,
            flowCollector: FlowCollector<Any?>,
            userService: AppUserService
        ) {
            when (result) {
                is ApiResult.ApiSuccess -> {
                    (result.payload as Response<*>).moStatus?.let {
                        // moStatus is converted with toInt before it is stored; a null moStatus
                        // leaves the stored status alone.
                        userService.updateMoStatus(it.toInt())
                    }
                    if ((result.payload as Response<*>).body is OneTimeTokenResponse) {
                        val tokenResponse = (result.payload as Response<*>).body as OneTimeTokenResponse
                        // The token is saved only when a user is stored; otherwise it is dropped,
                        // but the body is still emitted.
                        userService.load()?.apply {
                            this.saveOneTimeToken(
                                tokenResponse.oneTimeToken,
                                tokenResponse.expireDate
                            )
                        }
                    }
                    flowCollector.emit((result.payload as Response<*>).body)
                }
                is ApiResult.ApiFailure -> handler.handleFailure(result)
            }
        }

        /**
         * Decodes the error body of the exception's response into an ErrorResponse, using a fresh
         * Gson instance.
         */
        private fun parseHttpError(handler: ResponseHandler, httpException: HttpException): ErrorResponse {
            val jsonString = (httpException.response()?.errorBody())

            val gson = Gson()
            return gson.fromJson(jsonString!!.string(), ErrorResponse()::class.java)
        }

        private fun parseErrorBody(handler: ResponseHandler, errorBody: String): ErrorResponse {
            val gson = Gson()
            return gson.fromJson(errorBody, ErrorResponse()::class.java)
        }

        /**
         * Alternate shape for error bodies, used only when the ErrorResponse mapping yields an
         * empty message.
         */
        private fun parseMessageBody(handler: ResponseHandler, errorBody: String): MessageResponse {
            val gson = Gson()
            return gson.fromJson(errorBody, MessageResponse()::class.java)
        }
    }

    /**
     * Forwards to ResponseDecoder.handleResponse, which always throws.
     */
    fun handleFailure(result: ApiResult) = ResponseDecoder.handleResponse(this, result)

    /**
     * Emits a success body to the collector after its side effects; failures go to handleFailure.
     */
    suspend fun emitResult(result: ApiResult, collector: FlowCollector<Any?>, userService: AppUserService) =
        ResponseDecoder.emitResult(this, result, collector, userService)
}
