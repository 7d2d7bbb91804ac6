package data

import android.app.Application
import org.koin.core.context.GlobalContext

/**
 * Data setup that MyApplication runs at start: creates the shared data services from Koin.
 */
object DataSetup {
    fun init(application: Application) {
        GlobalContext.get().get<SurveyRepository>()
    }
}
