package app.cache

import repository.FormatMapper

/** The registry behind AppContainer; it creates the format mapper once. */
class LoadingStrategy : Registry, Registry.Lookup {
    /**
     * One mapper per LoadingStrategy, made when it is constructed.
     */
    override val mapper: FormatMapper = FormatMapper()
}
