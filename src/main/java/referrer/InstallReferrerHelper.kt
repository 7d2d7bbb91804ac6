/*
 * Reads the Play install referrer and passes it to a callback only when it starts with fb or
 * facebook. A flag in the Facebook SDK's app-event preferences records that the referrer has been
 * handled. fetchReferrer checks that flag, connectForReferrer opens a client, and StateListener
 * takes the setup result, reports the referrer, sets the flag and closes the client.
 */
package referrer

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object InstallReferrerHelper {

    interface ReferrerCallback {
        fun onReferrer(referrer: String)
    }

    @JvmStatic
    fun fetchReferrer(callback: ReferrerCallback) {
        // Once the flag is set, no connection is made; until then, every call opens a new one.
        if (!isReferrerUpdated()) connectForReferrer(callback)
    }

    private fun saveReferrerUpdated() {
        val context = FacebookSdk.getApplicationContext()
        // Uses the same preferences file and key that isReferrerUpdated reads. apply writes the
        // value asynchronously.
        val pref = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
        pref.edit().putBoolean("is_referrer_updated", true).apply()
    }

    private fun isReferrerUpdated(): Boolean {
        val context = FacebookSdk.getApplicationContext()
        val pref = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
        return pref.getBoolean("is_referrer_updated", false)
    }

    private fun connectForReferrer(callback: ReferrerCallback) {
        val context = FacebookSdk.getApplicationContext()
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        val listener = StateListener(referrerClient, callback)
        // A failed start is swallowed and leaves the flag unset, so a later call tries again.
        try {
            referrerClient.startConnection(listener)
        } catch (e: Exception) {
            // do nothing
        }
    }

    class StateListener(
            private val client: InstallReferrerClient,
            private val callback: ReferrerCallback
    ) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // A listener that CrashShieldHandler has marked as crashing does nothing.
            if (CrashShieldHandler.isObjectCrashing(this)) return
            try {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        val details = try {
                            client.installReferrer
                        } catch (e: RemoteException) {
                            // Returns before saving the flag and before endConnection, so the next
                            // fetch tries again.
                            return
                        }
                        val rawReferrer = details.installReferrer
                        // only Facebook-originated referrers are reported
                        if (rawReferrer != null
                                && (rawReferrer.startsWith("fb")
                                        || rawReferrer.startsWith("facebook"))) {
                            callback.onReferrer(rawReferrer)
                        }
                        // The flag is saved whether or not the referrer matched, so a non-Facebook
                        // install is not checked again.
                        saveReferrerUpdated()
                    }
                    // Other response codes save nothing, which leaves the fetch to be retried.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        saveReferrerUpdated()
                    }
                }
                try {
                    client.endConnection()
                } catch (e: Exception) {
                    // do nothing
                }
            } catch (e: Throwable) {
                // Any other Throwable from this callback is passed to CrashShieldHandler instead
                // of being thrown.
                CrashShieldHandler.handleThrowable(e, this)
            }
        }

        override fun onInstallReferrerServiceDisconnected() {}
    }
}
