/*
 * Starts the Adjust SDK in the production environment with the token from string resources,
 * logging at WARN and above, and forwards Activity resume and pause to it through lifecycle
 * callbacks. Whenever Adjust reports an attribution change, the non-null fields are written to the
 * Repro user profile, and an "AdjustAttribution" event is tracked once Adjust hands back the
 * device id. init is meant to run from the Application, and each call registers another callback
 * instance.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.valronex.absurvey.R
import io.repro.android.Repro

object AdjustInitializer {
    /**
     * Only resume and pause are passed on to Adjust; the other lifecycle hooks do nothing.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun trackAttribution(attribution: AdjustAttribution) {
        // The adid arrives through a callback rather than as a return value, so the event is sent
        // from inside it and may carry a null adid.
        Adjust.getAdid { adid ->
            sendAttributionEvent(attribution, adid)
        }
    }

    private fun sendAttributionEvent(attribution: AdjustAttribution, adid: String?) {
        // Null attribution fields stay in the map as null values, and creative is left out here;
        // it goes only to the user profile.
        Repro.track(
            "AdjustAttribution",
            mapOf(
                "network" to attribution.network,
                "campaign" to attribution.campaign,
                "adgroup" to attribution.adgroup,
                "adid" to adid
            )
        )
    }

    private fun setUserProfile(attribution: AdjustAttribution) {
        // Each profile attribute is written only when its field is non-null, so a missing value
        // does not overwrite what was stored before.
        attribution.network?.let { Repro.setStringUserProfile("[Adjust]Network", it) }
        attribution.campaign?.let { Repro.setStringUserProfile("[Adjust]Campaign", it) }
        attribution.adgroup?.let { Repro.setStringUserProfile("[Adjust]Adgroup", it) }
        attribution.creative?.let { Repro.setStringUserProfile("[Adjust]Creative", it) }
    }

    private fun onAttributionChanged(attribution: AdjustAttribution) {
        // Profile attributes are set first; the event itself is sent later, when the adid callback
        // fires.
        setUserProfile(attribution)
        trackAttribution(attribution)
    }

    fun init(application: Application) {
        val token =  application.getString(R.string.adjust_token)
        val environment = "production"
        
        val adjustConfig = AdjustConfig(
            application,
            token,
            environment
        )

        adjustConfig.setLogLevel(LogLevel.WARN)
        
        adjustConfig.setOnAttributionChangedListener { attribution ->
            onAttributionChanged(attribution)
        }
        
        Adjust.initSdk(adjustConfig)
        
        // Register lifecycle callbacks for auto-resume/pause
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }
}
