/*
 * Full dialog asking the user to review the app in the store, with three text actions. "OK" clears
 * the banner flag and opens the store page. "Later" only logs the choice. The third action clears
 * the flag and broadcasts the "REVIEW_BANNER" hide signal, matching the sheet's bad-rating path.
 * Each handler receives the Dialog built in onCreateDialog and dismisses it directly.
 */
package app.exchange

import analytics.AnalyticsEvent
import analytics.EventTracker
import com.valronex.absurvey.R
import app.core.AppPreference
import app.databinding.ReviewDialogBinding
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.android.ext.android.inject

class ReviewRequestDialog : DialogFragment() {
    private val settings by inject<AppPreference>()
    private val analytics by inject<EventTracker>()

    private var binding: ReviewDialogBinding? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ReviewDialogBinding.inflate(layoutInflater)
        return Dialog(requireContext()).also {
            // This size is overridden in onStart, which runs after onCreateDialog, so the dialog
            // ends up wrap-sized.
            it.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.setContentView(binding!!.root)
            // The lambda's `it` is the new Dialog and `v` the tapped view, so each handler can
            // dismiss the dialog itself.
            binding!!.textOk.setOnClickListener { v ->
                onMoveClick(it, v)
            }
            binding!!.textCancel.setOnClickListener { v ->
                onLaterClick(it, v)
            }
            binding!!.textNgionion.setOnClickListener { v ->
                onCancelClick(it, v)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun onMoveClick(dialog: Dialog, view: View) {
        analytics.send(AnalyticsEvent.MyPageReviewRequestMove)
        settings.displayMyPageReviewBanner = false
        dialog.dismiss()
        // If the fragment is already detached, context is null and the store is not opened,
        // although the flag has already been cleared.
        context?.let {
            openStore(it.packageName)
        }
    }

    /**
     * The flag is not changed, so the banner can be shown again later.
     */
    private fun onLaterClick(dialog: Dialog, view: View) {
        analytics.send(AnalyticsEvent.MyPageReviewRequestLater)
        dialog.dismiss()
    }

    /**
     * Unlike onMoveClick, this path also broadcasts, so any visible banner hides at once.
     */
    private fun onCancelClick(dialog: Dialog, view: View) {
        analytics.send(AnalyticsEvent.MyPageReviewRequestCancel)
        settings.displayMyPageReviewBanner = false
        val intent = Intent("REVIEW_BANNER").apply {
            putExtra("is_display_review_banner", false)
        }
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        dialog.dismiss()
    }

    /**
     * The package name is formatted into the review_store_url string resource, and the resulting
     * URI is opened with ACTION_VIEW.
     */
    private fun openStore(packageName: String) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    getString(R.string.review_store_url, packageName)
                )
            )
        )
    }
}
