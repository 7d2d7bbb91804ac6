package ads

import android.app.Application
import org.koin.core.context.GlobalContext

/**
 * Ad setup that MyApplication runs at start, after the ad SDKs: creates the rewarded-ad loader
 * from Koin so that it exists before the first screen asks for it.
 */
object AdsSetup {
    fun init(application: Application) {
        GlobalContext.get().get<RewardedAdLoader>()
    }
}
