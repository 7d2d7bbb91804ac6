/*
 * Maps trainer rank codes to entries that carry a numeric level, a display label and an icon
 * resource; fromValue throws NoSuchElementException on unknown codes.
 */
package app.model

/**
 * トレーナーランク
 */
enum class TrainerRank(val value: String) {
  Beginner("beginner"),
  Trainer("trainer"),
  Challenger("challenger"),
  Master("master"),
  ;

  /**
   * Levels run 0 to 3 in declaration order, but they are fixed here, so reordering the entries
   * keeps them unchanged.
   */
  val rankLevel: Int
    get() {
      return when (this) {
        Beginner -> 0
        Trainer -> 1
        Challenger -> 2
        Master -> 3
      }
    }

  companion object {
    fun fromValue(rawValue: String): TrainerRank = TrainerRank.values().first { it.value == rawValue }
  }

  val label: String
    get() {
      return when (this) {
        Beginner -> "ビギナー"
        Trainer -> "トレーナー"
        Challenger -> "チャレンジャー"
        Master -> "マスター"
      }
    }

  // Resource id of the rank icon
  val iconRes: Int
    get() {
      return when (this) {
        Beginner -> 2131231488
        Trainer -> 2131231491
        Challenger -> 2131231489
        Master -> 2131231490
      }
    }
}
