/*
 * Ends the session by clearing the session table, then all app preferences, and finally
 * deactivating the user service, in that order.
 */
package app.core

import app.database.AppDatabaseProvider
import app.database.SessionTable

class LogoutHandler(
    private val appPreference: AppPreference,
    private val appUserService: AppUserService
) {
    
    fun logout() {
        val sessionTable = SessionTable(AppDatabaseProvider.getDatabase())
        sessionTable.clear()
        appPreference.clearAll()
        appUserService.deactivate()
    }
}
