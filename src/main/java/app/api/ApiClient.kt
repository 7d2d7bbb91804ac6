package app.api

import android.os.Build
import api.ApiResult
import app.exchange.AllowedHosts
import auth.ClientTokenBuilder
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.sytedex.adapter.CoroutineCallAdapterFactory
import net.sytedex.adapter.DeferredCallAdapter
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Shared Retrofit set-up of the API clients in this package: the app's headers, Gson, and the
 * project's call adapters, which turn every call into an [ApiResult].
 *
 * The base URL is the environment's host ([AllowedHosts.getBaseUrl]); the system property
 * `absurvey.api.baseUrl` replaces it (the stand-in server in stubs/server for runs and tests).
 */
object ApiClient {

    const val BASE_URL_PROPERTY = "absurvey.api.baseUrl"
    const val APP_VERSION = "5.5.3"

    /**
     * The system property wins over defaultUrl. Trailing slashes collapse to exactly one, because
     * Retrofit rejects a base URL that does not end in '/'. Example: "x/api//" becomes "x/api/".
     */
    fun baseUrl(defaultUrl: String = AllowedHosts.getBaseUrl()): String =
        (System.getProperty(BASE_URL_PROPERTY) ?: defaultUrl).trimEnd('/') + "/"

    /**
     * SupervisorJob keeps one failed call from cancelling the scope that every adapter shares.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    // One connection pool and dispatcher for all clients; each client adds its own headers.
    private val http = OkHttpClient()

    /** Picks CoroutineCall for `Call<T>` and DeferredCallAdapter for `Deferred<T>` returns. */
    private object AdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // A non-parameterized return yields null, so Retrofit can try another factory; the
            // first type argument is taken as the body type.
            val resultType = (returnType as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return null
            return when (getRawType(returnType)) {
                Call::class.java -> CoroutineCallAdapterFactory(resultType, scope)
                Deferred::class.java -> DeferredCallAdapter(resultType, scope)
                else -> null
            }
        }
    }

    fun <T> create(service: Class<T>, appId: Long, appToken: String, defaultUrl: String = AllowedHosts.getBaseUrl()): T {
        // newBuilder shares the connection pool and dispatcher of http; only the interceptor
        // differs from one client to the next.
        val client = http.newBuilder()
            .addInterceptor { chain ->
                val token = ClientTokenBuilder(appToken).build()
                chain.proceed(
                    chain.request().newBuilder()
                        .header("X-Ann-Platform", "android")
                        .header("X-Ann-SDK-Version", Build.VERSION.SDK_INT.toString())
                        .header("X-Ann-App-Version", APP_VERSION)
                        .header("X-Ann-Model", Build.MODEL ?: "")
                        .header("X-Timestamp", token.timestamp)
                        .header("X-Client-Token", token.clientToken)
                        .header("X-Ann-App-Id", appId.toString())
                        .header("X-Ann-App-Token", appToken)
                        .build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl(defaultUrl))
            .client(client)
            .addCallAdapterFactory(AdapterFactory)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(service)
    }
}

/** The [ApiResult] a call adapted by [ApiClient] carries as its body. */
@Suppress("UNCHECKED_CAST")
suspend fun Call<*>.awaitResult(): ApiResult = (this as Call<Any>).await() as ApiResult
