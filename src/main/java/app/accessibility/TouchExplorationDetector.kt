package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Detects TalkBack (touch-exploration mode) from a [Context] and memoizes
 * the first result to avoid repeating the system-service lookup.
 * Always reports false when not [enabled].
 */
class TouchExplorationDetector(private val enabled: Boolean) {

    fun isActive(context: Context): Boolean {
        // Disabled instances neither read nor fill the shared cache.
        if (!enabled) return false
        // The first lookup wins for the whole process: a later TalkBack toggle is not seen, and a
        // missing service caches false.
        return cachedTouchExploration ?: run {
            val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                    as? AccessibilityManager
            val result = manager?.isTouchExplorationEnabled ?: false
            cachedTouchExploration = result
            result
        }
    }

    // Process-wide: shared by all instances and never reset once set.
    companion object {

        private var cachedTouchExploration: Boolean? = null
    }
}
