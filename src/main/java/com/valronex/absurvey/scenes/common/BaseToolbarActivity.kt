/*
 * Base activity for reason-selection screens. onCreate inflates SelectionBinding, makes it the
 * content view, hides the keyboard on touches of the root, sets up the toolbar and attaches the
 * radio listener. Checking a button stores its tag, parsed as an integer, in selectedReason for
 * subclasses to read. finish plays a slide-out animation.
 */
package com.valronex.absurvey.scenes.common

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import com.valronex.absurvey.R
import app.databinding.SelectionBinding
import app.exchange.SurveyDialogFragment
import util.KeyboardUtils

/**
 * The report screens name this base by its role.
 */
typealias BaseReportActivity = BaseToolbarActivity

abstract class BaseToolbarActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SelectionBinding

    /**
     * Stays 0 until a radio button is checked.
     */
    var selectedReason: Int = 0
        private set

    private fun bindRadioListener() {
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            onRadioChecked(radioGroup, i)
        }
    }

    private fun onRadioChecked(radioGroup: RadioGroup, id: Int) {
        // An id of -1 means the group was cleared, and selectedReason then keeps its last value.
        if (id != -1) {
            val radioButton = findViewById<RadioButton>(id)
            // Each radio button's tag must be a numeric String. For example, a tag of "2" sets
            // selectedReason to 2; any other tag makes the cast or toInt throw.
            selectedReason = (radioButton?.tag as String).toInt()
        }
    }

    fun showReasonError() {
        SurveyDialogFragment
            .newInstance(
                getString(R.string.message_exchange_leak_title),
                getString(R.string.message_exchange_leak)
            )
            .show(supportFragmentManager, null)
    }

    override fun finish() {
        super.finish()
        // Called right after finish so the closing transition uses these slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectionBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)
        binding.toolbar.let { toolbar ->
            setupToolbar(toolbar)
            bindRadioListener()
        }
    }
}
