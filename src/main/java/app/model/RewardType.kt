/*
 * Maps integer reward codes to entries; fromValue throws on unknown codes, and getLabel returns an
 * empty label for All.
 */
package app.model

enum class RewardType(val value: Int) {
  Bonus(1),
  Daily(2),
  Poketama(3),
  All(0),
  ;

  companion object {
    fun fromValue(value: Int): RewardType = values().first { it.value == value }
  }

  fun getLabel(): String {
    return when (this) {
      All -> ""
      Bonus -> "ボーナス"
      Daily -> "デイリー"
      Poketama -> "ポケたま"
    }
  }
}
