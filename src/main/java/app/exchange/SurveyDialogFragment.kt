/*
 * Shows an AlertDialog built from the Bundle that newInstance fills: title, message, request code,
 * button label choice and whether a negative button appears. The positive button, the negative
 * button and cancelling all report through DialogListener, passing the stored request code with
 * RESULT_OK or RESULT_CANCELED. Every value except the listener lives in the arguments, so it
 * survives the fragment being recreated.
 */
package app.exchange

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The app's plain message dialog. Its buttons report back to the given listener, else the host activity, through
 * [DialogListener], with the request code it was created with.
 */
class SurveyDialogFragment : DialogFragment() {

    interface DialogListener {
        fun onPositive(requestCode: Int, resultCode: Int)
        fun onNegative(requestCode: Int, resultCode: Int)
    }

    /**
     * Reads back the code stored by newInstance; with no arguments it is 0, the same as the
     * default.
     */
    private val requestCode: Int
        get() = arguments?.getInt(ARG_REQUEST_CODE) ?: 0

    // The listener given to newInstance; without one (or after recreation) the host activity.
    private var listener: DialogListener? = null
    private val callback: DialogListener?
        get() = listener ?: activity as? DialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException when the fragment was built without
        // newInstance, so a directly constructed instance cannot create its dialog.
        val args = requireArguments()
        // buttonType 2 labels the single button "閉じる"; any other value labels it "OK".
        val buttonLabel = if (args.getInt(ARG_BUTTON_TYPE) == BUTTON_TYPE_CLOSE) "閉じる" else "OK"
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(args.getString(ARG_TITLE))
            setMessage(args.getString(ARG_MESSAGE))
            setPositiveButton(buttonLabel) { _, _ ->
                callback?.onPositive(requestCode, Activity.RESULT_OK)
            }
            // Without the flag the dialog has only the positive button.
            if (args.getBoolean(ARG_NEGATIVE_BUTTON)) {
                setNegativeButton("キャンセル") { _, _ ->
                    callback?.onNegative(requestCode, Activity.RESULT_CANCELED)
                }
            }
        }.create()
    }

    /**
     * Cancelling by back press or an outside touch reports the same as the negative button, with
     * RESULT_CANCELED. A button click dismisses without cancelling, so a click does not also
     * trigger this callback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onNegative(requestCode, Activity.RESULT_CANCELED)
    }

    companion object factory {
        const val BUTTON_TYPE_OK = 1
        const val BUTTON_TYPE_CLOSE = 2

        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_REQUEST_CODE = "requestCode"
        private const val ARG_BUTTON_TYPE = "buttonType"
        private const val ARG_NEGATIVE_BUTTON = "negativeButton"

        /**
         * Each value goes into the Bundle as given, so a null title or message is stored and the
         * dialog simply shows none.
         */
        fun newInstance(
            title: String? = null,
            message: String?,
            requestCode: Int = 0,
            buttonType: Int = BUTTON_TYPE_OK,
            negativeButton: Boolean = false,
            listener: DialogListener? = null,
        ): SurveyDialogFragment = SurveyDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putInt(ARG_REQUEST_CODE, requestCode)
                putInt(ARG_BUTTON_TYPE, buttonType)
                putBoolean(ARG_NEGATIVE_BUTTON, negativeButton)
            }
            this.listener = listener
        }
    }
}
