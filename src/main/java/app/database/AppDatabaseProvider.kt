package app.database

import android.content.Context

/**
 * The one AppDatabase of the process. init(context) must run first (at application start);
 * get, provide, getInstance, getDatabase and instance all return the same database.
 */
object AppDatabaseProvider {
    @Volatile
    private var appContext: Context? = null
    @Volatile
    private var database: AppDatabase? = null

    @JvmStatic
    fun init(context: Context) {
        // The application context outlives any Activity passed in; the given context is the
        // fallback when applicationContext is null.
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(): AppDatabase {
        // Once built, the database is returned without taking the lock.
        database?.let { return it }
        synchronized(this) {
            // The second null check under the lock keeps two racing threads from each building a
            // database. It throws IllegalStateException if init has not run.
            return database ?: AppDatabase.builder(
                checkNotNull(appContext) { "AppDatabaseProvider.init(context) has not been called" }
            ).build().also { database = it }
        }
    }

    @JvmStatic
    fun provide(): AppDatabase = get()

    @JvmStatic
    fun getInstance(): AppDatabase = get()

    @JvmStatic
    fun getDatabase(): AppDatabase = get()

    val instance: AppDatabase
        @JvmName("instance") get() = get()
}
