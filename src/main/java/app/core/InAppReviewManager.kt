/*
 * Launches the Google Play in-app review flow at most once every two months and stores each launch
 * date in preferences as a yyyyMMdd string. It tracks the caller's analytics event once the flow
 * finishes. The onComplete callback runs on every path: when a review is not due, when the review
 * info request fails, and after the flow completes.
 */
package app.core

import android.app.Activity
import analytics.AnalyticsEvent
import analytics.EventTracker
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.Date

class InAppReviewManager(private val activity: Activity) {
    private val tracker: EventTracker by activity.inject()
    private val preferences: AppPreference by activity.inject()

    // Due when the review flow was never launched or last launched more than two months ago
    private fun isReviewDue(): Boolean {
        val lastShown = preferences.lastLaunchReviewFlowDate ?: return true
        val cal = Calendar.getInstance()
        // A stored value that fails to parse counts as not due, so the flow stays blocked until
        // the preference is rewritten.
        val d = DateUtils.parseDate(lastShown, "yyyyMMdd") ?: return false
        cal.time = d
        cal.add(Calendar.MONTH, 2)
        return cal.time < Date()
    }

    fun requestReview(event: AnalyticsEvent, onComplete: () -> Unit = {}) {
        if (!isReviewDue()) {
            onComplete.invoke()
            return
        }

        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            onReviewInfoReceived(reviewManager, onComplete, event, task)
        }
    }

    private fun onReviewInfoReceived(
        reviewManager: ReviewManager,
        completion: () -> Unit,
        analyticsEvent: AnalyticsEvent,
        task: Task<ReviewInfo>
    ) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            // The date is saved as soon as the flow is launched, before its result arrives, so the
            // two-month wait starts even if Play does not display the dialog.
            preferences.lastLaunchReviewFlowDate = DateUtils.formatCompactDate(Date())

            flow.addOnCompleteListener { onReviewFlowFinished(analyticsEvent, completion, it) }
        } else {
            completion.invoke()
        }
    }

    private fun onReviewFlowFinished(
        analyticsEvent: AnalyticsEvent,
        completion: () -> Unit,
        it: Task<Void>
    ) {
        // The event is tracked only after a launched flow completes; a failed info request skips
        // it.
        tracker.track(analyticsEvent)
        completion.invoke()
    }
}
