/*
 * Builds a plain alert dialog that reports an authentication error with a fixed title and message;
 * it sets no buttons or arguments.
 */
package app.exchange

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** 認証エラー **/
class AuthErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle("認証エラー")
            .setMessage("不正なリクエストです").create()
}
