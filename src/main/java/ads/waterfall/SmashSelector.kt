/*
 * Sorts waterfall smashes by server priority and decides which unloaded ones to load next.
 * selectSmashes chooses a picker from the bidder-sensitive flag and walks the waterfall in the
 * order given. It files loaded and loading smashes into the picker's lists, skips failed smashes
 * and those ranked worse than the best loaded one, and passes the rest to addSmash, stopping once
 * isFull is true. The picker is returned wrapped in a SmashPickResult.
 */
package ads.waterfall

import ads.config.WaterfallConfig
import ads.log.InternalLogger
import ads.manager.ManagerData
import ads.smash.AdSmash

internal class SmashSelector(private val managerData: ManagerData) {

    /**
     * Lower priority numbers sort first, and a smash with no config entry gets Integer.MAX_VALUE
     * and so goes last; sortedBy is stable, so ties keep their waterfall order.
     */
    fun sort(
	waterfall: List<AdSmash>,
	serverAdNetworksResponseMap: MutableMap<String, WaterfallConfig>
    ) = waterfall.sortedBy { item -> serverAdNetworksResponseMap[item.instanceName]?.priority ?: Integer.MAX_VALUE }

    /** The first smash in priority order that is ready to show, or null if there is none. */
    fun getFirstReadySmash(
	waterfall: List<AdSmash>,
	serverAdNetworksResponseMap: MutableMap<String, WaterfallConfig>
    ): AdSmash? = sort(waterfall, serverAdNetworksResponseMap).firstOrNull { it.isReadyToShow() }

    fun selectSmashes(
	waterfall: List<AdSmash>,
	serverAdNetworksResponseMap: MutableMap<String, WaterfallConfig>
    ): SmashPickResult {
	InternalLogger.INTERNAL.log("${managerData.adType.name} waterfall size: ${waterfall.size}")

	// Select strategy based on bidderSensitive flag with exhaustive when
	val strategy = if (managerData.bidderSensitive) {
	    LoadingStrategy.BIDDER_SENSITIVE
	} else {
	    LoadingStrategy.DEFAULT
	}

	val maxLoads = managerData.maxLoads
	val picker: SmashPicker = when (strategy) {
	    LoadingStrategy.DEFAULT -> DefaultSmashPicker(maxLoads, waterfall, serverAdNetworksResponseMap)
	    LoadingStrategy.BIDDER_SENSITIVE -> BidderSensitiveSmashPicker(maxLoads, waterfall, serverAdNetworksResponseMap)
	}

	// The input list is not re-sorted here, so its order decides which smashes fill the picker
	// first.
	for (adSmash in waterfall) {
	    val eventData = "${adSmash.provider.name} - Smash ${adSmash.id} "

	    // Failed smashes go into no list, so they never raise totalCount.
	    if (adSmash.isFailed()) {
		InternalLogger.INTERNAL.log("${adSmash.provider.name} - smash ${adSmash.id} is failed to load")
		if (picker.isFull()) {
		    break
		}
		continue
	    }

	    if (adSmash.isLoaded()) {
		InternalLogger.INTERNAL.log("${eventData}is already loaded")
		picker.loadedSmashes.add(adSmash)
		if (picker.isFull()) {
		    break
		}
		continue
	    }

	    if (adSmash.isLoading()) {
		InternalLogger.INTERNAL.log("${eventData}still loading")
		picker.loadingSmashes.add(adSmash)
		if (picker.isFull()) {
		    break
		}
		continue
	    }

	    // This scans the whole waterfall, not just the smashes seen so far, so a loaded smash
	    // later in the list also counts.
	    val bestLoadedPriority = picker.bestLoadedPriority()
	    val smashPriority = picker.priorityOf(adSmash)

	    // Lower is better: if the best loaded priority is 2, a smash with priority 5 is skipped,
	    // while one with priority 2 passes; a loaded smash with no config gives MAX_VALUE, which
	    // lets every smash through.
	    if (bestLoadedPriority < smashPriority) {
		InternalLogger.INTERNAL.log("${eventData}is not better than already loaded smashes")
		if (picker.isFull()) {
		    break
		}
		continue
	    }

	    picker.addSmash(adSmash)

	    if (picker.isFull()) {
		break
	    }
	}

	return SmashPickResult(picker)
    }
}
