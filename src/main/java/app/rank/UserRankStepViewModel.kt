package app.rank

import app.model.TrainerRank

/**
 * What the rank card shows: this month's answers, the ranks and bonuses, the points towards the
 * first exchange, and the help and history actions.
 */
data class UserRankStepViewModel(
    val thisMonthCount: Int,
    val maxRank: TrainerRank,
    val lastRank: TrainerRank,
    val thisRank: TrainerRank,
    val thisBonusPoint: Int,
    val nextRank: TrainerRank,
    val nextBonusPoint: Int,
    val nextUntilCount: Int,
    val isFirstExchange: Boolean,
    val currentPoint: Int,
    val helpOnClick: (() -> Unit)?,
    val historyOnClick: (() -> Unit)?,
)

/**
 * How a rank's icon shows in the rank steps: reached, next to reach, or still ahead.
 */
enum class IconStatus {
    Show, Half, Hidden;

    companion object {
        fun statusFor(model: UserRankStepViewModel, rank: TrainerRank): IconStatus = when {
            // Compared by level, so every rank at or below the current one shows in full.
            rank.rankLevel <= model.thisRank.rankLevel -> Show
            // Only reached when the rank is above thisRank, so nextRank shows half only while it
            // is still ahead.
            rank == model.nextRank -> Half
            else -> Hidden
        }
    }
}
