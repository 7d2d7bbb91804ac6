package util

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Soft-keyboard helpers for the screens.
 */
object KeyboardUtils {

    fun hideKeyboard(activity: Activity, view: View) {
        activity.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // A touch on any view that is not a text field hides the keyboard; the touch is not consumed.
    @SuppressLint("ClickableViewAccessibility")
    fun setupHideKeyboard(activity: Activity, view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { v, _ ->
                hideKeyboard(activity, v)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setupHideKeyboard(activity, view.getChildAt(i))
            }
        }
    }
}
