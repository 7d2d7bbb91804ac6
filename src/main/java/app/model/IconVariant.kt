/*
 * Pairs each icon variant's string code with a label resource; fromValue throws on unknown codes.
 */
package app.model

enum class IconVariant(val value: String, val labelRes: Int) {
  A("a", 2131099760),
  B("b", 2131099761),
  ;

  companion object {
    fun fromValue(rawValue: String): IconVariant = values().first { it.value == rawValue }
  }

  // Returns a resource id depending on the selection state
  fun getIconRes(selected: Boolean): Int {
    return when (this) {
      // Each variant has its own selected and unselected icon.
      A ->
        if (selected) 2131231500
        else 2131231498
      B ->
        if (selected) 2131231501
        else 2131231499
    }
  }
}
