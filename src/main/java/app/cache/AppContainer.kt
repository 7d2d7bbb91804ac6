/*
 * Keeps one lazily built AppContainer and hands it out as both Cache and Repository, so every
 * caller reaches the same LoadingStrategy through lookup and asRegistry.
 */
package app.cache

class AppContainer private constructor() : Cache, Repository {

    private val registry = LoadingStrategy()

    companion object {

        private val instance: AppContainer by lazy { AppContainer() }

        @JvmStatic
        val cache: Cache
            get() = instance

        @JvmStatic
        val repository: Repository
            get() = instance
    }

    override val lookup: Registry.Lookup
        get() = registry

    override val asRegistry: Registry
        get() = registry
}
