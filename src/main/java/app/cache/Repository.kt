package app.cache

import repository.FormatMapper

/** AppContainer seen as a repository: the registry and its format mapper. */
interface Repository {
    val asRegistry: Registry

    /**
     * Read through the registry, so both views share one instance.
     */
    val mapper: FormatMapper
        get() = asRegistry.mapper
}
