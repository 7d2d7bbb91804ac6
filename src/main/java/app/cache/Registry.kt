package app.cache

import repository.FormatMapper

/** The app-wide services that AppContainer registers. */
interface Registry {
    /**
     * A single instance, shared by everyone who looks it up.
     */
    val mapper: FormatMapper

    /** Read access to the registry, as AppContainer.cache gives it. */
    interface Lookup
}
