package util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.File

/**
 * Soft-keyboard helpers for the screens.
 */
object KeyboardUtils {

    fun hideKeyboard(activity: Activity, view: View) {
        // If the service is null, nothing happens. Flag 0 hides the keyboard however it was shown.
        activity.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // A touch on any view that is not a text field hides the keyboard; the touch is not consumed.
    @SuppressLint("ClickableViewAccessibility")
    fun setupHideKeyboard(activity: Activity, view: View) {
        // Text fields keep their own touch handling so that tapping one still focuses it and
        // brings up the keyboard.
        if (view !is EditText) {
            // This replaces any touch listener already set on the view.
            view.setOnTouchListener { v, _ ->
                hideKeyboard(activity, v)
                // Returning false lets the view's own click and scroll handling still run.
                false
            }
        }
        if (view is ViewGroup) {
            // Only children present now are covered; views added later get no listener.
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
        // The chooser form that takes an IntentSender needs API 22 or later.
        activity.startActivity(Intent.createChooser(send, null, receiver.intentSender))
    }

    // Shares a picture of the view with the message. The app the user picks is reported through
    // sendIntent (Intent.EXTRA_CHOSEN_COMPONENT). The picture goes through the app's FileProvider.
    fun shareView(activity: Activity, view: View, message: String, sendIntent: PendingIntent) {
        // A view that has not been laid out has width or height 0, and createBitmap then throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The name is fixed, so each share overwrites the previous picture.
        val file = File(File(activity.cacheDir, "share").apply { mkdirs() }, "result.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority has to match the FileProvider declared for this package, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_TEXT, message)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null, sendIntent.intentSender))
    }

    // Pads the screen's root by the system bars, so a screen drawn edge to edge keeps its content
    // clear of them. Unlike setupHideKeyboard it leaves the views' own touch handling alone.
    fun setupSystemBarPadding(activity: Activity, view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // This overwrites padding from the layout rather than adding to it.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }
}
