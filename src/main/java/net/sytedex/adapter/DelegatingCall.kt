package net.sytedex.adapter

import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback

/**
 * delegate call of retrofit
 * @param proxy delegate you wanna use
 */
internal abstract class DelegatingCall(proxy: Call<Any>) : Call<Any> {

    protected val delegate: Call<Any> = proxy

    override fun request(): Request = delegate.request()

    /**
     * Final so subclasses change behaviour only through enqueueCall.
     */
    final override fun enqueue(callback: Callback<Any>) {
        enqueueCall(callback)
    }

    /**
     * Final so cloning always routes through copy and keeps the wrapper type.
     */
    final override fun clone(): Call<Any> = copy()

    /**
     * Create a copy of the current call.
     *
     * @return Copy of the current call.
     */
    abstract fun copy(): Call<Any>

    /**
     * Call you wanna call when a request is happen.
     *
     * @param callback callback
     */
    abstract fun enqueueCall(callback: Callback<Any>)

    /**
     * Cancel state lives on the delegate, so wrapper and delegate always agree.
     */
    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled
}
