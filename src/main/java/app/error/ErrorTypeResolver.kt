package app.error

import app.error.ErrorMapper.ErrorType
import retrofit2.Response

/**
 * Tells from an HTTP error response's status which kind of error it is.
 */
object ErrorTypeResolver {
    /**
     * Only 503 is told apart; 404 or 500, for example, resolve to Http.
     */
    fun resolve(response: Response<*>): ErrorType =
        if (response.code() == 503) ErrorType.ServiceUnavailable else ErrorType.Http
}
