/*
 * Runs the login form. It validates a password field and a birthday field, shows all failed rules
 * together in one bulleted dialog, and otherwise passes both values to LoginPresenter. onError and
 * showNoticeDialog are public, so code outside this activity can report results through them. The
 * notice dialog has a tag so that onStart can attach its dismiss listener again after recreation,
 * and dismissing it sets RESULT_OK and finishes. The whole title label becomes a link to the
 * reminder URL from AllowedHosts.
 */
package com.valronex.absurvey.scenes.user

import analytics.AnalyticsEvent
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import auth.LoginPresenter
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import app.exchange.AllowedHosts
import app.exchange.SurveyDialogFragment
import app.databinding.FormToolbarBinding
import extensions.applyInsets
import app.ui.util.errorDialogCallback
import validation.InputValidator
import java.util.regex.Matcher
import java.util.regex.Pattern

class UserAuthenticationActivity : BaseActivity() {

    private lateinit var binding: FormToolbarBinding
    /**
     * Created together with the activity object, before onCreate runs.
     */
    private val presenter = LoginPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //スクリーンショットと画面録画を防ぐ
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = FormToolbarBinding.inflate(layoutInflater)
        applyInsets(binding.root)
        setContentView(binding.root)

        setupToolbar()
        setupLoginButton()
        setupLinkify()
    }

    override fun onStart() {
        super.onStart()
        // A notice dialog restored after recreation gets its listener back once its dialog exists.
        (supportFragmentManager.findFragmentByTag(NOTICE_DIALOG_TAG) as? DialogFragment)
            ?.let(::attachNoticeDismissListener)
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.track(AnalyticsEvent.Authentication)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.navigation_back_light)
        binding.toolbar.setNavigationOnClickListener(::onToolbarBack)
    }

    private fun onToolbarBack(view: View) {
        finish()
    }

    private fun setupLoginButton() {
        val button = binding.submitButton
        button.setOnClickListener { onLoginClick(it) }
    }

    private fun onLoginClick(view: View) {
        val password = binding.passwordInput.text.toString()
        // The field named emailInput holds the birthday, as the hint set in setupLinkify shows.
        val birthday = binding.emailInput.text.toString()

        // All errors are gathered before anything is shown; for example, a blank password plus a
        // badly formatted birthday gives a dialog with two lines.
        val invalidMessages = validateInputs(password, birthday)
        if (invalidMessages.isNotEmpty()) {
            SurveyDialogFragment.newInstance(
                getString(R.string.dialog_information_title),
                invalidMessages.joinToString(
                    separator = "\n",
                    transform = ::toBulletItem
                )
            ).show(
                supportFragmentManager,
                "SimpleDialogFragment"
            )
            return
        }

        presenter.login(password, birthday)
    }

    private fun toBulletItem(item: String): CharSequence {
        // Puts a katakana middle dot before each message to act as a bullet.
        return "\u30FB$item"
    }

    private fun validateInputs(password: String, birthday: String): List<String> {
        val messages = mutableListOf<String>()

        // For each field the checks run in order and stop at the first failure, so each field adds
        // at most one message.
        if (password.isBlank()) {
            messages.add(getString(R.string.auth_password_required_message))
        } else if (!InputValidator.isValidPasswordLength(password)) {
            messages.add(getString(R.string.auth_password_length_message))
        } else if (!InputValidator.isValidPasswordFormat(password)) {
            messages.add(getString(R.string.auth_password_charset_message))
        }

        if (birthday.isBlank()) {
            messages.add(getString(R.string.auth_birthday_required_message))
        } else if (!InputValidator.isValidBirthday(birthday)) {
            messages.add(getString(R.string.auth_birthday_format_message))
        }

        return messages
    }

    private fun setupLinkify() {
        val emailInput = binding.emailInput
        emailInput.hint = getString(R.string.auth_birthday_hint)
        emailInput.setHintTextColor(ContextCompat.getColor(emailInput.context, R.color.mark_good))

        val titleLabel = binding.titleLabel
        // The pattern is the label's own text, so the whole label becomes one link; the transform
        // filter swaps the matched text for the reminder URL.
        Linkify.addLinks(
            titleLabel,
            Pattern.compile(titleLabel.text.toString()),
            null,
            null,
            Linkify.TransformFilter(::getLinkUrl)
        )
    }

    /**
     * Ignores the match and always returns the same URL.
     */
    private fun getLinkUrl(matcher: Matcher, urlString: String): String {
        return AllowedHosts.getReminderUrl()
    }

    fun onError(error: Throwable) {
        errorDialogCallback()(error)
    }

    /**
     * お知らせを表示し、閉じたら結果を返して終了する
     */
    fun showNoticeDialog() {
        SurveyDialogFragment.newInstance(
            getString(R.string.otherwise_title),
            getString(R.string.otherwise_message).trimMargin()
        ).also { dialogFragment ->
            dialogFragment.show(supportFragmentManager, NOTICE_DIALOG_TAG)
            // Running the show transaction right away creates the dialog, so dialog is non-null
            // when the listener is attached below.
            supportFragmentManager.executePendingTransactions()
            attachNoticeDismissListener(dialogFragment)
        }
    }

    private fun attachNoticeDismissListener(dialogFragment: DialogFragment) {
        // This replaces the listener that DialogFragment sets on its own dialog, so the fragment's
        // onDismiss has to be called here by hand before the result is set.
        dialogFragment.dialog?.setOnDismissListener { dialog ->
            dialogFragment.onDismiss(dialog)
            onDialogDismissed(dialog)
        }
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        // Every dismissal, whatever causes it, ends this screen with RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val NOTICE_DIALOG_TAG = "NoticeDialog"
    }
}
