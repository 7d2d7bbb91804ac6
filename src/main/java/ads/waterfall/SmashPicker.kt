package ads.waterfall

import ads.config.WaterfallConfig
import ads.smash.AdSmash

/**
 * Base for strategies that sort the smashes of a waterfall into ready, loaded and loading lists.
 */
abstract class SmashPicker(
    private val maxLoads: Int,
    private val serverWaterfall: List<AdSmash>,
    private val serverPriorities: Map<String, WaterfallConfig>
) {
    /**
     * Only addSmash fills readySmashes. The selector adds to the loaded and loading lists
     * directly.
     */
    val readySmashes = mutableListOf<AdSmash>()
    val loadedSmashes = mutableListOf<AdSmash>()
    val loadingSmashes = mutableListOf<AdSmash>()

    /** Total count of all smashes (ready + loaded + loading) */
    fun totalCount() = readySmashes.size + loadedSmashes.size + loadingSmashes.size

    /**
     * Whether this picker has enough smashes and should stop scanning.
     * Default: total count >= maxLoads. Subclasses may override for additional logic.
     */
    open fun isFull(): Boolean = totalCount() >= maxLoads

    /** Add an unloaded, non-loading smash to this picker's ready list */
    abstract fun addSmash(smash: AdSmash)

    /** Look up the priority of a smash using the server config map. */
    internal fun priorityOf(smash: AdSmash): Int {
	// A smash with no server config gets MAX_VALUE and ranks below every configured one.
	return serverPriorities[smash.instanceName]?.priority ?: Integer.MAX_VALUE
    }

    /** The best (lowest) priority value among all currently loaded smashes. */
    internal fun bestLoadedPriority(): Int {
	// Scans the whole server waterfall, not just loadedSmashes, so loaded smashes beyond the
	// stopping point still count. Returns MAX_VALUE when none is loaded.
	return serverWaterfall
	    .filter { it.isLoaded() }
	    .minOfOrNull { priorityOf(it) }
	    ?: Integer.MAX_VALUE
    }
}
