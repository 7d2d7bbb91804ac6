package ui.overflow

/**
 * Which neighbour a set_previous_item / set_next_item action moves to.
 */
internal enum class OverflowAction {
    PREVIOUS,
    NEXT,
}
