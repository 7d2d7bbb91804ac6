/*
 * Lets the user report a light-survey comment and returns it to the caller. The comment arrives as
 * a serializable intent extra and is shown in place of the base report screen's heading and
 * footer. The chosen reason is sent through CommentReportViewModel. After the success dialog is
 * dismissed, the activity returns RESULT_OK with the comment put back into its intent and
 * finishes. selectedReason comes from the base class, and 0 counts as no reason chosen.
 */
package com.valronex.absurvey.scenes.survey

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.LightSurveyDetailComment
import com.valronex.absurvey.scenes.common.BaseReportActivity
import app.databinding.GuideLayoutBinding
import app.databinding.HeaderContentBinding
import app.exchange.SurveyDialogFragment
import app.model.IconVariant
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.errorDialogCallback
import app.ui.util.getStringExtraDefault as stringExtra
import app.survey.CommentReportViewModel

class LightSurveyCommentReportActivity : BaseReportActivity() {

    private val viewModel by viewModel<CommentReportViewModel>()

    /**
     * Shows loading and observes the report result. onReportSent ignores the observed value, so
     * any emission leads to the success dialog.
     */
    private fun sendReport(reNo: String, comment: LightSurveyDetailComment, option: Int) {
        showLoading()
        viewModel.report(reNo, comment.commentId, option)
            .observe(this) { onReportSent(comment, it) }
    }

    private fun onReportSent(comment: LightSurveyDetailComment, r: Any?) {
        hideLoading()
        val fragment = SurveyDialogFragment.factory.newInstance(
            getString(R.string.report_success_title),
            getString(R.string.report_success_body)
        )
        fragment.show(supportFragmentManager, null)
        // Runs the show transaction now so that fragment.dialog exists when the dismiss listener
        // is attached. If the dialog is still null, no listener is set and the activity does not
        // finish on dismiss.
        supportFragmentManager.executePendingTransactions()
        fragment.dialog?.setOnDismissListener { onDialogDismissed(comment, it) }
    }

    /**
     * Puts the comment back into the intent that started this activity and returns that same
     * intent as the result.
     */
    private fun onDialogDismissed(comment: LightSurveyDetailComment, it: DialogInterface) {
        intent.putExtra("Comment", comment)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        viewModel.errorHandler = errorDialogCallback()
    }

    private fun setupViews() {
        binding.heading.visibility = View.GONE
        binding.footer.visibility = View.GONE
        binding.container.visibility = View.GONE

        val reNo = intent.stringExtra("ReNo")
        // The cast throws if the Comment extra is missing or holds another type.
        val comment = intent.getSerializableExtra("Comment") as LightSurveyDetailComment

        bindComment(comment)
        binding.confirmButton.setOnClickListener { onReportClick(reNo, comment, it) }
    }

    private fun onReportClick(reNo: String, comment: LightSurveyDetailComment, it: View) {
        // A value of 0 means no reason is selected, so the error is shown and nothing is sent.
        if (selectedReason == 0) {
            showReasonError()
            return
        }

        sendReport(reNo, comment, selectedReason)
    }

    private fun bindComment(comment: LightSurveyDetailComment) {
        val textView: TextView
        val actionContainer: View
        // Answer A comments use the header layout and others the guide layout, in the container;
        // both show at most five lines, cut with an ellipsis, and hide their actions.
        if (comment.answerKey == IconVariant.A) {
            val binding = HeaderContentBinding.inflate(LayoutInflater.from(this), this.binding.container, true)
            textView = binding.descriptionText
            actionContainer = binding.contentRow
        } else {
            val binding = GuideLayoutBinding.inflate(LayoutInflater.from(this), this.binding.container, true)
            textView = binding.guidelineDescription
            actionContainer = binding.guidelinesButtonsContainer
        }

        textView.text = comment.message
        textView.maxLines = 5
        textView.ellipsize = TextUtils.TruncateAt.END

        actionContainer.visibility = View.GONE
        // The container was hidden in setupViews and is shown only once the comment view has been
        // inflated into it and filled.
        binding.container.visibility = View.VISIBLE
    }


}
