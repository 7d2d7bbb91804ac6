/*
 * Retrofit call adapter that reports resultType as its response type and wraps each call in a
 * CoroutineCall bound to one shared coroutine scope.
 */
package net.sytedex.adapter

import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * 将 [Call] 适配成 [CoroutineCall].
 */
internal class CoroutineCallAdapterFactory(
    private val resultType: Type,
    private val coroutineScope: CoroutineScope
) : CallAdapter<Any, Call<Any>> {
    override fun responseType(): Type = resultType

    override fun adapt(call: Call<Any>): Call<Any> =
        CoroutineCall(call, coroutineScope)
}
