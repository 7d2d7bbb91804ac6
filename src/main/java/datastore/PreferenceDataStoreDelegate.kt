/*
 * Property delegate that lazily creates one Preferences DataStore per delegate instance. The first
 * read on any Context builds the store from the application context, and later reads return the
 * cached instance. The corruption handler, migrations and coroutine scope are fixed when the
 * delegate is constructed.
 */
package datastore

import kotlinx.coroutines.CoroutineScope
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import android.content.Context
import androidx.datastore.core.DataMigration
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class PreferenceDataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) :
    ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so the unlocked fast-path read sees a fully published instance once another thread
     * has set it.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock = Any()

    // Double-checked locking so the DataStore is created only once.
    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): DataStore<Preferences> =
        cachedDataStore ?: synchronized(lock) {
            if (cachedDataStore == null) {
                // The application context is used so that a delegate read from an Activity does
                // not keep that Activity alive in the cache.
                val applicationContext = thisRef.applicationContext
                cachedDataStore = PreferenceDataStoreFactory.create(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope
                ) {
                    applicationContext.preferencesFile(name)
                }
            }
            // Non-null at this point because the branch above has just assigned it under the same
            // lock.
            cachedDataStore!!
        }
}
