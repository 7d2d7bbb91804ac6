package ads.smash

/**
 * One ad-network instance of a waterfall ("smash") and its load state.
 */
open class AdSmash(val provider: Provider, val id: String, val instanceName: String) {

    /** The ad network a smash belongs to. */
    class Provider(val name: String)

    enum class State { NOT_LOADED, LOADING, LOADED, FAILED }

    /**
     * Volatile, so a state set on one thread is seen by readers on others.
     */
    @Volatile
    var state: State = State.NOT_LOADED

    fun isLoaded() = state == State.LOADED

    fun isLoading() = state == State.LOADING

    fun isFailed() = state == State.FAILED

    /** A loaded smash is ready to show. */
    open fun isReadyToShow() = isLoaded()
}
