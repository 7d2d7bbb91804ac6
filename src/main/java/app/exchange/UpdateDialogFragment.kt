/*
 * Shows a non-custom alert dialog whose OK button opens the store listing through a market: VIEW
 * intent and then closes the dialog.
 */
package app.exchange

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class UpdateDialogFragment : DialogFragment() {
    private val storeUri = Uri.parse("market://details?id=com.example.app")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            setTitle("アプリアップデートが必要です")
            setMessage("アプリを最新版にアップデートしてご利用ください")
            setPositiveButton("OK") { dialog, _ ->
                val intent = Intent(Intent.ACTION_VIEW, storeUri)
                // If the fragment is detached, activity is null and the store is not opened, but
                // the dialog is still dismissed.
                activity?.startActivity(intent)
                dialog.dismiss()
            }
        }.create()
    }
}
