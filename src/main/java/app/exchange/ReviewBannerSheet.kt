/*
 * Bottom sheet asking the user to rate the app, shown from the my-page screen. Creating its view
 * logs an impression and wires two buttons. One path shows a survey dialog, hides the banner for
 * good and broadcasts that. The other path hands off to ReviewRequestDialog, which decides whether
 * the banner stays. Both paths dismiss the sheet.
 */
package app.exchange

import analytics.AnalyticsEvent
import analytics.EventTracker
import com.valronex.absurvey.R
import app.core.AppPreference
import app.databinding.ReviewBannerBinding
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class ReviewBannerSheet : BottomSheetDialogFragment() {
    private val settings by inject<AppPreference>()
    private val analytics by inject<EventTracker>()
    /**
     * Nullable so it can be cleared in onDestroyView; the `!!` uses are valid only between
     * inflation and view destruction.
     */
    private var binding: ReviewBannerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReviewBannerBinding.inflate(layoutInflater)
        // Sent on every view creation, so a recreated sheet (for example after rotation) logs
        // another impression.
        analytics.send(AnalyticsEvent.MyPageReviewBanner)
        // Wiring follows the handlers as named: buttonImpressionGood runs onRatingBadClick and
        // buttonImpressionGreat runs onRatingGoodClick.
        binding!!.buttonImpressionGood.setOnClickListener { onRatingBadClick(it) }
        binding!!.buttonImpressionGreat.setOnClickListener { onRatingGoodClick(it) }

        return binding!!.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        binding = null
    }

    private fun onRatingBadClick(view: View) {
        // Shown on the parent's manager so the survey dialog survives this sheet's dismiss() a few
        // lines later.
        SurveyDialogFragment.newInstance(
            title = getString(R.string.review_alert_title),
            message = getString(R.string.review_alert_bad_message),
        ).show(parentFragmentManager, "SimpleDialogFragment")

        analytics.send(AnalyticsEvent.MyPageRatingBad)
        // Persisting the flag keeps the banner hidden on later launches, and the "REVIEW_BANNER"
        // broadcast tells screens already showing it to hide it now.
        settings.displayMyPageReviewBanner = false
        val intent = Intent("REVIEW_BANNER").apply {
            putExtra("is_display_review_banner", false)
        }
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        dismiss()
    }

    private fun onRatingGoodClick(view: View) {
        // The preference is left untouched here; only the follow-up dialog's move or cancel
        // actions clear it.
        ReviewRequestDialog().show(parentFragmentManager, null)
        analytics.send(AnalyticsEvent.MyPageRatingGood)
        dismiss()
    }
    companion object {
        fun newInstance() = ReviewBannerSheet()
    }
}
