/*
 * Adapts a Retrofit call into a Deferred and starts the request at once in the given scope. The
 * Deferred completes with an ApiResult, classified by status range and passed through intercept
 * and handle just as in CoroutineCall. Exceptions are turned into a result by
 * ApiResult.fromException. Cancelling the deferred cancels the underlying call.
 */
package net.sytedex.adapter

import api.ApiResult
import api.HttpCodes
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.awaitResponse
import java.lang.reflect.Type

/**
 * 将 [Call] 适配成 [Deferred].
 */
internal class DeferredCallAdapter(private val resultType: Type, private val coroutineScope: CoroutineScope) : CallAdapter<Any, Deferred<Any>> {

    override fun responseType(): Type = resultType

    override fun adapt(call: Call<Any>): Deferred<Any> {
        val deferred = CompletableDeferred<Any>().apply {
            // The handler runs on every completion, but onCancelled acts only when the deferred
            // was cancelled.
            invokeOnCompletion { e -> onCancelled(this, call, e) }
        }
        coroutineScope.launch {
            try {
                val response = call.awaitResponse()
                val successCodes = HttpCodes.successRange()
                // 异常处理
                deferred.complete(ApiResult.handle(ApiResult.intercept(try {
                    if (response.raw().code !in successCodes) {
                        // 返回码不在成功范围内
                        ApiResult.ApiFailure.ApiHttpFailure(response)
                    } else {
                        // 服务器响应成功，返回响应体
                        ApiResult.ApiSuccess(response.body() ?: Unit, response)
                    }
                } catch (e: Exception) {
                    ApiResult.ApiFailure.ApiExceptionFailure(e)
                })))
            } catch (e: Exception) {
                deferred.complete(ApiResult.fromException(e))
            }
        }
        return deferred
    }

    private fun onCancelled(deferred: CompletableDeferred<*>, call: Call<Any>, e: Throwable?) {
        // Normal completion leaves the call untouched, and an already-cancelled call is not
        // cancelled a second time.
        if (deferred.isCancelled && !call.isCanceled) {
            call.cancel()
        }
    }
}
