/*
 * Collects a survey question and two answers, validates them on submit, and either lists every
 * error in a dialog or opens SurveyApplyConfirmActivity for a result with the three texts as
 * extras. When the confirm screen returns RESULT_OK this screen finishes too; any other or null
 * result leaves the form filled in for editing.
 */
package com.valronex.absurvey.scenes.survey

import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.AnalyticsEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.EditFormBinding
import app.exchange.SurveyDialogFragment
import app.ui.util.getIntExtraDefault
import util.KeyboardUtils
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity

class SurveyApplyCreateActivity : BaseActivity() {

    private lateinit var binding: EditFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditFormBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(R.drawable.ic_back_white)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)

        // The counter shows the TicketNum extra as text.
        binding.counterText.text = getString(R.string.view_survey_entry_counter, intent.getIntExtraDefault("TicketNum").toString())

        binding.submitButton.setOnClickListener(::onSubmitClicked)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    // 確認画面Close時など
    private fun onConfirmResult(result: ActivityResult?) {
        if (result?.resultCode == RESULT_OK) {
            finish()
        }
    }

    // バリデーションして表示する
    private fun onSubmitClicked(view: View) {
        val question = binding.messageInput.text.toString() // アンケート本文
        val answerA = binding.nameInput.text.toString() // 選択肢A
        val answerB = binding.emailInput.text.toString() // 選択肢B
        val errorList = arrayListOf<String>()
        // Each field yields at most one message because blank is checked before length, and
        // String.length counts UTF-16 chars. For example a 36-character question plus a blank
        // answer A gives two lines, each prefixed with "・".
        if (question.isBlank()) {
            errorList.add("アンケート内容は必須です")
        } else if (question.length > 35) {
            errorList.add("アンケート内容は35文字までです")
        }
        if (answerA.isBlank()) {
            errorList.add("選択肢Aは必須です")
        } else if (answerA.length > 14) {
            errorList.add("選択肢Aは14文字までです")
        }
        if (answerB.isBlank()) {
            errorList.add("選択肢Bは必須です")
        } else if (answerB.length > 14) {
            errorList.add("選択肢Bは14文字までです")
        }
        if (errorList.isNotEmpty()) {
            val detail = errorList.joinToString("\n") { "・$it" }
            val dialog = SurveyDialogFragment.newInstance("入力エラー", detail)
            dialog.show(supportFragmentManager, "SimpleDialogFragment")
        } else {
            val intent = Intent(this, SurveyApplyConfirmActivity::class.java)
            intent.putExtra("Question", question)
            intent.putExtra("AnswerA", answerA)
            intent.putExtra("AnswerB", answerB)
            resultLauncher.launch(intent)
        }
    }
    /**
     * As a property initializer this registers during construction, before the activity starts,
     * which registerForActivityResult requires; its position below onSubmitClicked does not change
     * that.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onConfirmResult
    )

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including each return from the confirm screen.
        analyticsTracker.track(AnalyticsEvent.LightSurveyApplyCreate)
    }
}
