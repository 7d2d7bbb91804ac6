package ads.waterfall

import ads.config.WaterfallConfig
import ads.log.InternalLogger
import ads.smash.AdSmash

/**
 * Picker for bidder-sensitive loading: a candidate is queued only while no smash that ranks above
 * it is still loading, so a better bid in flight is waited for.
 */
class BidderSensitiveSmashPicker(
    maxLoads: Int,
    waterfall: List<AdSmash>,
    priorities: Map<String, WaterfallConfig>,
) : SmashPicker(maxLoads, waterfall, priorities) {

    override fun addSmash(smash: AdSmash) {
        val priority = priorityOf(smash)
        // A lower number ranks higher: with smashes of priority 1 and 3 loading, a candidate of
        // priority 2 waits; an equal priority does not.
        if (loadingSmashes.any { priorityOf(it) < priority }) {
            InternalLogger.INTERNAL.log("${smash.provider.name} - Smash ${smash.id} waits for a better smash still loading")
            // A waiting smash is not kept here; it has to be offered again.
            return
        }
        InternalLogger.INTERNAL.log("${smash.provider.name} - Smash ${smash.id} is ready to load")
        readySmashes.add(smash)
    }
}
