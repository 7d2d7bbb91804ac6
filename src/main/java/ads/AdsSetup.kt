package ads

import ads.format.MediationManager
import android.app.Application
import android.util.Log
import app.core.AppUserService
import com.valronex.absurvey.R
import org.koin.core.context.GlobalContext
import sdk.ContextProvider
import server.InitListener
import server.ServerResponse

/**
 * Ad setup that MyApplication runs at start, after the ad SDKs: creates the rewarded-ad loader
 * from Koin so that it exists before the first screen asks for it, and starts the mediation init
 * (app key from R.string.mediation_app_key, the install's app id as user id).
 */
object AdsSetup {
    fun init(application: Application) {
        // The result is dropped; the call is only there to have Koin create the loader now.
        GlobalContext.get().get<RewardedAdLoader>()
        ContextProvider.getInstance().setApplicationContext(application)
        val mediation = MediationManager.getInstance()
        // The listener is added before init, so no outcome of the init is missed.
        mediation.addListener(object : InitListener {
            override fun onInitSuccess(formats: List<*>?, waitedForConnection: Boolean, configurations: ServerResponse.Configurations?) {
                Log.i("AdsSetup", "mediation init succeeded: $formats")
            }

            override fun onInitFailed(reason: String?) {
                Log.w("AdsSetup", "mediation init failed: $reason")
            }

            override fun onInitDelayed() {
                Log.i("AdsSetup", "mediation init delayed")
            }
        })
        // With no stored user, or no app id, the user id is an empty string.
        val userId = AppUserService(application).load()?.appId?.toString().orEmpty()
        mediation.init(application, application.getString(R.string.mediation_app_key), userId)
    }
}
