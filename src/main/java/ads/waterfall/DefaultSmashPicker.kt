package ads.waterfall

import ads.config.WaterfallConfig
import ads.log.InternalLogger
import ads.smash.AdSmash

/**
 * Picker that puts every smash offered to it on the ready list.
 */
class DefaultSmashPicker(
    maxLoads: Int,
    waterfall: List<AdSmash>,
    priorities: Map<String, WaterfallConfig>,
) : SmashPicker(maxLoads, waterfall, priorities) {

    /**
     * No extra filtering here. Every smash that passed the selector's checks is queued, and the
     * load limit is left to isFull().
     */
    override fun addSmash(smash: AdSmash) {
	InternalLogger.INTERNAL.log("${smash.provider.name} - Smash ${smash.id} is ready to load")
	readySmashes.add(smash)
    }
}
