package ads.waterfall

/**
 * Result wrapper for smash selection decisions.
 */
class SmashPickResult(private val smashPicker: SmashPicker) {

    /**
     * Returns true if the picker collected no smashes at all.
     */
    fun isEmpty() = smashPicker.totalCount() == 0

    /**
     * Returns true if there are no smashes that are currently ready or loading.
     */
    fun hasNoLoadingSmashes() = smashPicker.readySmashes.isEmpty() && smashPicker.loadingSmashes.isEmpty()

    /**
     * Returns the list of smashes that are ready to be loaded.
     */
    fun getReadySmashes() = smashPicker.readySmashes
}
