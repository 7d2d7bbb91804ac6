package guide

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.valronex.absurvey.R
import signup.EmailSignUpSheet

/**
 * Sign-up guide of the log-in screen: says what registering gives and leads on to the mail
 * sign-up sheet.
 */
class GuideDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.guide_title)
            setMessage(R.string.guide_message)
            setPositiveButton(R.string.guide_register) { _, _ ->
                EmailSignUpSheet().show(parentFragmentManager, null)
            }
            // A null listener means the button only dismisses the dialog.
            setNegativeButton(R.string.guide_close, null)
        }.create()
    }
}
