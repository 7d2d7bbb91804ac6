/*
 * Drives ResponseHandler's failure path with Retrofit error responses and checks the ErrorMapper
 * it throws. The status picks the error type, and the JSON body, when there is one, supplies the
 * message.
 */
package app.account

import api.ApiResult
import app.error.ErrorMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Response

class ResponseHandlerTest {

    private val handler = object : ResponseHandler {
        override fun handleFailure(result: ApiResult) = ResponseHandler.ResponseDecoder.handleResponse(this, result)
    }

    /**
     * Wraps an error response with this status and body as an HTTP failure and returns the
     * ErrorMapper thrown. If the handler returns normally, fail ends the test; the trailing throw
     * only satisfies the return type.
     */
    private fun mapped(code: Int, body: String): ErrorMapper {
        val response = Response.error<Any>(code, body.toResponseBody("application/json".toMediaType()))
        try {
            handler.handleFailure(ApiResult.ApiFailure.ApiHttpFailure(response))
        } catch (e: ErrorMapper) {
            return e
        }
        fail("handleFailure did not throw")
        throw AssertionError()
    }

    @Test
    fun httpFailuresMapToTheServerError() {
        // A 503 becomes Maintenance even though its body is HTML, not JSON.
        val unavailable = mapped(503, "<html>maintenance</html>")
        assertEquals(ErrorMapper.ErrorType.Maintenance, unavailable.type)
        assertEquals(503, unavailable.response()?.code())

        val error = mapped(400, """{"mo_status":1,"result":false,"error":"mail already registered"}""")
        assertEquals(ErrorMapper.ErrorType.Http, error.type)
        assertEquals("mail already registered", error.message)

        assertEquals("token expired", mapped(401, """{"message":"token expired"}""").message)
    }
}
