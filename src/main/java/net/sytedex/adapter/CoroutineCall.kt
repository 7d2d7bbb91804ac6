/*
 * Wraps a Retrofit call so that both execute and enqueue report a successful Retrofit Response
 * whose body is an ApiResult. That result is built from the HTTP status, the body or a thrown
 * exception. Status codes outside HttpCodes.successRange() become ApiHttpFailure, while the rest
 * become ApiSuccess, with Unit standing in for a null body. Each result passes through
 * ApiResult.intercept and then ApiResult.handle. Asynchronous requests run in the supplied
 * coroutine scope, and the callback is invoked from that coroutine.
 */
package net.sytedex.adapter

import api.ApiResult
import api.HttpCodes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * 将 [Call] 的结果包装成 [ApiResult].
 */
internal class CoroutineCall(proxy: Call<Any>,private val coroutineScope: CoroutineScope) : DelegatingCall(proxy) {

    /**
     * Clones the delegate so that the copy can run its own request, while it keeps the same
     * coroutine scope.
     */
    override fun copy(): CoroutineCall = CoroutineCall(delegate.clone(), coroutineScope)

    /**
     * Runs the call on the calling thread and wraps its outcome like [enqueueCall] does.
     */
    override fun execute(): Response<Any> = Response.success(
        try {
            val response = delegate.execute()
            ApiResult.handle(ApiResult.intercept(
                if (response.raw().code !in HttpCodes.successRange()) ApiResult.ApiFailure.ApiHttpFailure(response)
                else ApiResult.ApiSuccess(response.body() ?: Unit, response)
            ))
        } catch (e: Exception) {
            // Exceptions from the request, intercept or handle are still delivered as a successful
            // Response carrying the converted ApiResult.
            ApiResult.fromException(e)
        }
    )

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun timeout(): Timeout = delegate.timeout()

    override fun enqueueCall(callback: Callback<Any>) {
        coroutineScope.launch {
            try {
                callback.onResponse(
                    this@CoroutineCall, Response.success(run {
                        val response = delegate.awaitResponse()
                        val successCodes = HttpCodes.successRange()
                        // 异常处理
                        ApiResult.handle(ApiResult.intercept(
                            try {
                                if (response.raw().code !in successCodes) {
                                    // 返回码不在成功范围内
                                    ApiResult.ApiFailure.ApiHttpFailure(response)
                                } else {
                                    // 服务器响应成功，返回响应体
                                    ApiResult.ApiSuccess(response.body() ?: Unit, response)
                                }
                            } catch (e: Exception) {
                                // Only a failure while classifying the response lands here,
                                // whereas errors from awaiting the response, intercept or handle
                                // fall through to the outer catch.
                                ApiResult.ApiFailure.ApiExceptionFailure(e)
                            }
                        ))
                    })
                )
            }catch (e: Exception){
                callback.onResponse(
                    this@CoroutineCall,
                    Response.success(ApiResult.fromException(e))
                )
            }
        }
    }
}
