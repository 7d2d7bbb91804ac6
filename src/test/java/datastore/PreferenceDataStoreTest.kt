/*
 * Checks the DataStore delegate made by createDataStoreDelegate. A value edited through the
 * "settings" store is read back from the store's data flow, and then decoded again straight from
 * the file that preferencesFile("settings") names, with PreferencesSerializer.
 */
package datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A top-level delegate, so every use in this test reaches the one store for the application
 * context.
 */
private val Context.settingsStore by createDataStoreDelegate("settings")

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferenceDataStoreTest {

    @Test
    fun editedPreferenceIsStoredInTheNamedFileAndReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val key = stringPreferencesKey("nickname")

        context.settingsStore.edit { it[key] = "mika" }

        assertEquals("mika", context.settingsStore.data.first()[key])
        // Decoding the file itself shows the edit reached the named file, not only the store's
        // memory.
        val stored = context.preferencesFile("settings").inputStream().use { PreferencesSerializer.readFrom(it) }
        assertEquals("mika", stored.preferencesMap["nickname"]!!.string)
    }
}
