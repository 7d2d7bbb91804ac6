/*
 * Runs a contact form screen where the user picks a category, writes a title, body and email
 * address, and sends them through ContactPresenter. onCreate inflates the layout, wires the
 * toolbar, fills the category dropdown from ContactType and attaches focus and submit listeners.
 * Picking a category rewrites the body input and the note text in binding.title. Each resume asks
 * the presenter for the stored email address while the email field is empty. Dialog results come
 * back through onPositive, which closes the screen only for the sending dialog.
 */
package com.valronex.absurvey.scenes.contact

import analytics.AnalyticsEvent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import app.databinding.AddressFormBinding
import app.exchange.SurveyDialogFragment
import app.survey.home.ContactPresenter
import util.KeyboardUtils
import app.ui.util.setClickableHighlight
import app.core.WebLauncher

class ContactActivity : BaseActivity(), SurveyDialogFragment.DialogListener{
    private lateinit var binding: AddressFormBinding
    /**
     * Built when the activity object is constructed, before onCreate, so it must not touch the
     * binding at that point.
     */
    private val presenter: ContactPresenter = ContactPresenter(this)
    private var toast: Toast? = null

    override fun onResume() {
        super.onResume()

        //if email address component is empty
        checkPendingMessage()

        // Logged on every resume, so returning from the web view or another app counts again.
        analyticsTracker.track(AnalyticsEvent.ContactCreate)
    }

    private fun hideKeyboardOnFocusLost(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            KeyboardUtils.hideKeyboard(this, view)
        }
    }

    private fun setupCategoryAdapter() {
        val adapter = ArrayAdapter(
            this,
            R.layout.dropdown_item,
            ContactType.entries.toTypedArray()
        )
        binding.autoCompleteTextview.setAdapter(adapter)
    }

    private fun initCategory() {
        setupCategoryAdapter()

        // filter is false so the dropdown is not filtered or opened. The watcher is added only
        // afterwards, so this first Default label does not run the Default branch, and firstLayout
        // keeps the enabled state from the layout.
        binding.autoCompleteTextview.setText(ContactType.entries[0].label, false)

        setupCategoryWatcher()
    }

    private fun setupCategoryWatcher() {
        binding.autoCompleteTextview.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Matches the whole field text against the labels. Exchange, RegistInfo and Other
                // have no branch of their own, so they fall to else and clear both the body and
                // the note text. The Enquete branch leaves the note text as it was.
                override fun afterTextChanged(s: Editable?) {
                    val text = s.toString()

                    when {
                        text == ContactType.Default.label -> {
                            binding.firstLayout.isEnabled = false
                            binding.firstInput.setText("")
                        }

                        text == ContactType.GiftNoSend.label -> {
                            binding.firstLayout.isEnabled = true
                            binding.firstInput.setText(getString(R.string.contact_template_gift))
                            binding.title.setText(getString(R.string.support_gift_send))
                        }

                        text == ContactType.TransferNot.label -> {
                            binding.firstLayout.isEnabled = true
                            binding.firstInput.setText("")
                            setupLinkText()
                        }

                        text == ContactType.EmailChange.label -> {
                            binding.firstLayout.isEnabled = true
                            binding.firstInput.setText(getString(R.string.contact_template_email))
                            binding.title.setText(getString(R.string.support_email_change_content))
                        }

                        text == ContactType.Enquete.label -> {
                            binding.firstLayout.isEnabled = true
                            binding.firstInput.setText(getString(R.string.contact_template_enquete))
                        }

                        else -> {
                            binding.firstLayout.isEnabled = true
                            binding.firstInput.setText("")
                            binding.title.setText("")
                        }
                    }
                }
            }
        )
    }

    private fun checkPendingMessage() {
        // Skips the lookup when an address is already typed, so user input is not overwritten, and
        // when no user is logged in.
        if (binding.secondInput.text.toString().isNotEmpty() || !userStore.isLoggedIn())
            return

        presenter.loadPcMail()
    }

    private fun setupFocusListeners() {
        binding.fourthInput.setOnFocusChangeListener { view, hasFocus ->
            onTitleFocusChanged(view, hasFocus)
        }

        binding.secondInput.setOnFocusChangeListener { view, hasFocus ->
            onBodyFocusChanged(view, hasFocus)
        }

        binding.thirdLayout.setOnFocusChangeListener { view, hasFocus ->
            onContactFocusChanged(view, hasFocus)
        }

        binding.firstInput.setOnFocusChangeListener { view, hasFocus ->
            onEmailFocusChanged(view, hasFocus)
        }

        // send
        binding.submitButton.setOnClickListener { view ->
            onSubmitClicked(view)
        }
    }

    private fun onTitleFocusChanged(view: View, hasFocus: Boolean) {
        hideKeyboardOnFocusLost(view, hasFocus)
    }

    private fun onBodyFocusChanged(view: View, hasFocus: Boolean) {
        hideKeyboardOnFocusLost(view, hasFocus)
    }

    private fun onContactFocusChanged(view: View, hasFocus: Boolean) {
        hideKeyboardOnFocusLost(view, hasFocus)
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        hideKeyboardOnFocusLost(view, hasFocus)
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // fourthInput holds the title, firstInput the body and secondInput the email address.
        val title = binding.fourthInput.text.toString().trim()
        val body = binding.firstInput.text.toString().trim()
        // Sends the numeric code, not the label. For example, Other sends 99. findByLabel throws
        // if the field text matches no label.
        val category = ContactType.findByLabel(binding.autoCompleteTextview.text.toString()).code
        val email = binding.secondInput.text.toString().trim()

        // Default is not checked directly. Its branch clears the body and disables the field, so a
        // Default submission fails here on the empty body.
        if (title.isEmpty() || body.isEmpty() || email.isEmpty()) {
            SurveyDialogFragment.newInstance(
                title = getString(R.string.error_warning),
                message = getString(R.string.contact_form_error_message),
                requestCode = RequestCode.Invalid.code
            ).show(supportFragmentManager, "SimpleDialogFragment")
        } else {
            // Shows no dialog here. The sending dialog appears only when showSendingDialog is
            // called.
            presenter.sendContact(title, body, category, email)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back)
        binding.toolbar.setNavigationOnClickListener { v-> onNavigationClicked(v) }
    }

    private fun onNavigationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }


    private fun setupLinkText() {
        val title = binding.title

        // set base text for link
        title.text = getString(R.string.support_transfer_no_link)

        // link text
        val linkText = getString(R.string.support_about_transfer_tap)

        // apply link
        title.setClickableHighlight(linkText) { v ->
            onLinkClicked(v)
        }
    }

    private fun onLinkClicked(@Suppress("UNUSED_PARAMETER") view :View) {
        val url = getString(R.string.support_eng_url)
        // Opens the support page inside the app, so the contact screen stays on the back stack.
        WebLauncher.openInWebView(this, url)
    }

    /**
     * call when finish contact dialog
     *
     * @param requestCode request code
     * @param resultCode result code
     */
    override fun onPositive(requestCode: Int, resultCode: Int) {
        // -1 is Activity.RESULT_OK. The Invalid dialog never closes the screen, so the user can
        // correct the form.
        if (requestCode == RequestCode.Contact.code && resultCode == -1) {
            finish()
        }
    }

    /**
     * call when finish contact dialog
     *
     * @param requestCode request code
     * @param resultCode result code
     */
    override fun onNegative(requestCode: Int, resultCode: Int) {
    }

    /**
     * Dismiss keyboard on tap or swipe
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Moving focus to the content view fires the inputs' focus-lost listeners, which hide the
        // keyboard. This happens before the touch is delivered, so a tapped input can still take
        // focus.
        binding.content.requestFocus()
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddressFormBinding.inflate(layoutInflater)
        val keyboard: View = binding.root
        // Keyboard hiding is set up on the root before it becomes the content view.
        KeyboardUtils.setupHideKeyboard(this, keyboard)
        setContentView(binding.root)

        setupToolbar()
        // Must run before any resume, because checkPendingMessage reads the binding.
        initCategory()
        setupFocusListeners()
    }

    override fun onDestroy() {
        toast?.cancel()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Only the adapter is set again. The text watcher from onCreate stays attached, so it is
        // not added twice.
        super.onRestoreInstanceState(savedInstanceState)
        // reset adapter of category dropdown
        setupCategoryAdapter()
    }

    /**
     * set PC email address to 2nd input
     *
     * @param pcMail email address
     */
    fun setPcMail(pcMail: String) {
        // Once this text is set, later resumes skip the lookup because the field is no longer
        // empty.
        binding.secondInput.setText(pcMail, TextView.BufferType.EDITABLE)
    }

    fun showSendingDialog() {
        // Open Contact dialog
        val dialog : DialogFragment
                = SurveyDialogFragment.newInstance(
            message = getString(R.string.contact_sending),
            requestCode = RequestCode.Contact.code
        )
        // Not cancelable, so the dialog can only be closed through its buttons. A positive answer
        // then finishes the activity.
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "SimpleDialogFragment")

        // Tracking Contact Activity
        analyticsTracker.track(AnalyticsEvent.ContactCreatePost)
    }

    /**
     * Lets onPositive tell the sending dialog from the validation error dialog.
     */
    private enum class RequestCode(val code: Int) {
        Contact(0),
        Invalid(1);
    }

    /**
     * code is what the presenter receives as the category. label is what the user sees and what
     * findByLabel matches.
     */
    enum class ContactType(val code: Int, val label: String) {
        Default(0,"お問い合わせ種別を選択して下さい"),
        GiftNoSend(1,"ギフトコードが届かない"),
        TransferNot(2,"PeX、銀行の振込がされない"),
        Exchange(3,"交換に関して"),
        EmailChange(4,"登録メールアドレスの変更"),
        RegistInfo(5,"登録情報に関して"),
        Enquete(6,"アンケートに関する不具合"),
        Other(99,"その他");

        companion object {
            fun findByLabel(title: String): ContactType {
                // first throws NoSuchElementException when no label is equal, for example for text
                // typed by hand that matches no entry.
                return values().first { it.label == title }
            }
        }

        /**
         * ArrayAdapter shows each item's toString, so the dropdown lists labels, and picking an
         * item writes that label into the field.
         */
        override fun toString(): String = label
    }
}
