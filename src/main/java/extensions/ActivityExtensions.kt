package extensions

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the system bars so its content is not drawn under them.
 */
fun Activity.applyInsets(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // This replaces the view's padding, so any padding set in the layout is lost.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}

/**
 * The boolean extra under the key, false when it is absent.
 */
fun Intent.booleanExtra(key: String): Boolean = getBooleanExtra(key, false)
