package app.error

import com.valronex.absurvey.dto.response.ErrorResponse
import com.valronex.absurvey.dto.response.MessageResponse
import retrofit2.Response
import java.io.IOException

/**
 * The error a failed API call is mapped to. [type] tells maintenance, HTTP, network and unexpected
 * failures apart; [response] is the HTTP response when there was one.
 */
class ErrorMapper(
    val type: ErrorType,
    private val response: Response<*>?,
    message: String?,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    enum class ErrorType {
        /** HTTP 503, as told by [ErrorTypeResolver]. */
        ServiceUnavailable,
        /** The backend answers 503 while it is under maintenance; screens open the maintenance page. */
        Maintenance,
        /** Any other HTTP error status. */
        Http,
        Network,
        Unexpected
    }

    /**
     * Null for Network and Unexpected errors, which never reach an HTTP response.
     */
    fun response(): Response<*>? = response

    companion object factory {

        /**
         * For a 503 the caller knows is maintenance: the type is Maintenance, while the other
         * factories give ServiceUnavailable for 503 through ErrorTypeResolver.
         */
        fun serviceUnavailable(response: Response<*>): ErrorMapper =
            ErrorMapper(ErrorType.Maintenance, response, "HTTP ${response.code()} service unavailable")

        /**
         * The server's `error` text is the message; an empty one lets the caller try the body as a
         * [MessageResponse].
         */
        fun fromErrorResponse(response: Response<*>, errorResponse: ErrorResponse): ErrorMapper =
            ErrorMapper(ErrorTypeResolver.resolve(response), response, errorResponse.error)

        fun fromMessageResponse(response: Response<*>, messageResponse: MessageResponse): ErrorMapper =
            ErrorMapper(ErrorTypeResolver.resolve(response), response, messageResponse.message)

        /**
         * Used when the error body can't be decoded: the status line is the message.
         */
        fun fromResponse(response: Response<*>): ErrorMapper =
            ErrorMapper(ErrorTypeResolver.resolve(response), response, "HTTP ${response.code()} ${response.message()}")

        /**
         * No HTTP response exists here, so response() is null; the IOException stays as the cause.
         */
        fun fromIOException(exception: IOException): ErrorMapper =
            ErrorMapper(ErrorType.Network, null, exception.message, exception)

        /**
         * Any other throwable; like Network it carries no response and keeps the cause.
         */
        fun unexpected(exception: Throwable): ErrorMapper =
            ErrorMapper(ErrorType.Unexpected, null, exception.message, exception)
    }
}
