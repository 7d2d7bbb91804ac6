package data

import android.app.Application
import app.database.AppDatabaseProvider

/**
 * Data setup that MyApplication runs at start: gives the local database its application context,
 * so that every screen reaches the same database through AppDatabaseProvider.
 */
object DataSetup {
    fun init(application: Application) {
        // Must run before any screen asks AppDatabaseProvider for the database.
        AppDatabaseProvider.init(application)
    }
}
