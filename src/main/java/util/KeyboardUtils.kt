package util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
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

    // Opens the share sheet for the text; the app the user picks is reported to the receiver's
    // PendingIntent (Intent.EXTRA_CHOSEN_COMPONENT).
    fun shareWith(activity: Activity, text: String, receiver: PendingIntent) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        activity.startActivity(Intent.createChooser(send, null, receiver.intentSender))
    }
}
