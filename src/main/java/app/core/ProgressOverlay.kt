package app.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * A full-screen, non-cancelable spinner shown over the current screen while something loads.
 */
class ProgressOverlay(context: Context) {

    /**
     * The dialog is built once per overlay and reused, so show and hide always act on the same
     * window.
     */
    private val dialog = Dialog(context).apply {
        setCancelable(false)
        setContentView(ProgressBar(context))
        // A transparent window background leaves only the spinner drawn over the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show() {
        // Showing only a hidden dialog lets repeated show calls leave a single dialog up.
        if (!dialog.isShowing) dialog.show()
    }

    fun hide() {
        // Dismissing only a showing dialog lets hide run before show, or twice, with no effect.
        if (dialog.isShowing) dialog.dismiss()
    }

    // Shows or hides the spinner to match a loading flag.
    fun setVisible(visible: Boolean) = if (visible) show() else hide()
}
