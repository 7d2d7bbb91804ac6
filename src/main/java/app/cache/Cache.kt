package app.cache

/** AppContainer seen as a cache: looks the registered services up. */
interface Cache {
    /**
     * Read access to the registry behind the container.
     */
    val lookup: Registry.Lookup
}
