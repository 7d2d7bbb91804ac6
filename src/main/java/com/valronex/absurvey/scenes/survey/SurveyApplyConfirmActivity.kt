/*
 * Shows the question and two answers passed as extras from the create screen, posts them through
 * SurveyCreateViewModel on submit, and then opens a non-cancelable completion dialog. Only a
 * RESULT_OK from that dialog's positive callback sets RESULT_OK and finishes, which lets the
 * launching create screen close as well.
 */
package com.valronex.absurvey.scenes.survey

import android.os.Bundle
import android.view.View
import analytics.AnalyticsEvent
import app.databinding.FormButtonsBinding
import app.exchange.SurveyDialogFragment
import util.KeyboardUtils
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.survey.SurveyCreateViewModel

class SurveyApplyConfirmActivity : BaseActivity(), SurveyDialogFragment.DialogListener {

    private val viewModel by viewModel<SurveyCreateViewModel>()
    private lateinit var binding: FormButtonsBinding
    private lateinit var question: String
    private lateinit var answerA: String
    private lateinit var answerB: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormButtonsBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(R.drawable.ic_back_white)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClicked)

        // Missing extras become empty strings, so the lateinit fields are always set.
        question = intent.getStringExtra("Question").orEmpty()
        answerA = intent.getStringExtra("AnswerA").orEmpty()
        answerB = intent.getStringExtra("AnswerB").orEmpty()

        binding.footerText.text = question
        binding.emailText.text = answerA
        binding.addressText.text = answerB

        binding.saveButton.setOnClickListener(::onCloseClicked)
        binding.cancelButton.setOnClickListener(::onSubmitClicked)
    }

    private fun onNavigationClicked(view: View) {
        finish()
    }

    // そのまま閉じる
    private fun onCloseClicked(view: View) {
        finish()
    }

    // 投稿する
    private fun onSubmitClicked(view: View) {
        submitAnswer()
    }

    private fun submitAnswer() {
        viewModel.createSurvey(question, answerA, answerB).observe(this, ::onAnswerCreated)
    }

    /**
     * The result value is ignored; any emission from createSurvey is treated as success.
     */
    private fun onAnswerCreated(result: Any?) {
        showCompletionDialog()
        analyticsTracker.track(AnalyticsEvent.LightSurveyApplyCreatePost)
    }

    private fun showCompletionDialog() {
        val dialog = SurveyDialogFragment.newInstance("応募完了", "アンケート応募が完了しました")
        // Not cancelable, so the dialog can only be left through its buttons, which call
        // onPositive or onNegative.
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, null)
    }

    override fun onPositive(requestCode: Int, resultCode: Int) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A negative answer leaves this screen open.
     */
    override fun onNegative(requestCode: Int, resultCode: Int) {}
}
