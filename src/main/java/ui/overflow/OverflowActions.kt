/*
 * Maps action names to OverflowAction values and builds an OverflowItem from a Uri's "overflow"
 * query parameter together with position, size and display metrics.
 */
package ui.overflow

import android.net.Uri
import android.util.DisplayMetrics

internal object OverflowActions {

    /**
     * Any name other than "set_previous_item", including unknown ones, yields NEXT.
     */
    fun parseAction(actionName: String): OverflowAction {
        return when (actionName) {
            "set_previous_item" -> OverflowAction.PREVIOUS
            "set_next_item" -> OverflowAction.NEXT
            else -> OverflowAction.NEXT
        }
    }

    fun createOverflowItem(
        item: Uri,
        x: Int,
        y: Int,
        w: Int,
        h: Int,
        displayMetrics: DisplayMetrics
    ): OverflowItem =
        OverflowItem.parse(item.getQueryParameter("overflow"), x, y, w, h, displayMetrics)
}
