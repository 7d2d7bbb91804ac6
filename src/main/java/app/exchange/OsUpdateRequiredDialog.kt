/*
 * Builds a plain alert dialog with a fixed title and message saying the device's OS version is
 * unsupported; it sets no buttons.
 */
package app.exchange

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class OsUpdateRequiredDialog: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle("OSアップデートが必要です")
            .setMessage("ご利用の端末のOSバージョンはサポート対象外です。\n本アプリをご利用いただくにはソフトウェアアップデートが必要です")
            .create()
    }
}
