package ui.overflow

import android.util.DisplayMetrics

/**
 * The target area of an item action and what happens past the last item: "ring" wraps around,
 * anything else ("clamp", or no value) stops at the end. Sizes arrive in dp and are kept in px.
 */
internal class OverflowItem(
    val ring: Boolean,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
) {
    companion object {
        fun parse(overflow: String?, x: Int, y: Int, w: Int, h: Int, displayMetrics: DisplayMetrics): OverflowItem {
            val density = displayMetrics.density
            // toInt truncates, so 10 dp at density 2.625 is 26 px, not 27. Any value but exactly
            // "ring", null included, clamps.
            return OverflowItem(
                ring = overflow == "ring",
                x = (x * density).toInt(),
                y = (y * density).toInt(),
                width = (w * density).toInt(),
                height = (h * density).toInt(),
            )
        }
    }
}
