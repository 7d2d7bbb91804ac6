/*
 * Runs the sign-up screen. The register button shows a loading state and passes the email and
 * password to RegisterViewModel; each registerResult logs two analytics events and opens a
 * mail-confirmation dialog that cannot be cancelled, whose positive answer with RESULT_OK returns
 * RESULT_OK and closes the screen. The action button starts UserLoginActivity through
 * registerLauncher, and a RESULT_OK coming back replaces the whole task with MainActivity. The
 * password starts visible behind a toggle checkbox, and onDateSet turns a birth date into an age
 * and warns below 7 or at 120 and above.
 */
package com.valronex.absurvey.scenes.user

import analytics.AnalyticsEvent
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.activity.result.contract.ActivityResultContracts
import app.core.WebLauncher
import app.databinding.ProfileFormBinding
import app.exchange.ExchangeBottomSheet
import app.exchange.SurveyDialogFragment
import app.ui.util.errorDialogCallback
import app.ui.util.setClickableHighlight
import extensions.applyInsets
import util.KeyboardUtils
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.survey.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import userprofile.RegisterViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class UserRegisterActivity :
    CredentialFormScene(),
    SurveyDialogFragment.DialogListener,
    DatePickerDialog.OnDateSetListener {
    
    private val viewModel: RegisterViewModel by viewModel()
    
    /**
     * This launcher is a property because activity result launchers must be registered before the
     * activity reaches STARTED. NEW_TASK together with CLEAR_TASK removes every activity already
     * in the task, this one included, so MainActivity becomes the root and back cannot return
     * here; any other result does nothing.
     */
    private val registerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it?.resultCode == Activity.RESULT_OK) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
    
    lateinit var binding: ProfileFormBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ProfileFormBinding.inflate(layoutInflater)
        applyInsets(binding.root)
        
        setContentView(binding.root)
        Log.d("UserRegisterActivity", "onCreate")
        
        setupToolbar()
        setupRegisterForm()
        setupPasswordToggle()
        
        binding.passwordDescriptionLink.setClickableHighlight(
            highlight = getString(R.string.login_how_make_age_check),
            callback = ::showDatePicker
        )
        
        binding.mailNotSendLink.setClickableHighlight(
            highlight = getString(R.string.send_authentication_mail),
            callback = ::showResendMessage
        )
        
        viewModel.run {
            errorHandler = errorDialogCallback()
            registerResult.observe(this@UserRegisterActivity, ::onRegisterSuccess)
        }
    }
    
    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(::onToolbarNavigate)
    }
    
    private fun onToolbarNavigate(v: View) {
        finish()
    }
    
    private fun setupRegisterForm() {
        setupValidation(
            binding.emailLayout,
            binding.email,
            binding.passwordLayout,
            binding.password,
            binding.registerButton
        )
        
        // Tapping the footer requests focus on the footer layout itself, taking it away from the
        // text fields.
        binding.footerLayout.setOnClickListener(::focusFirstField)
        
        binding.registerButton.setOnClickListener(::onRegisterClicked)
        binding.actionButton.setOnClickListener(::openLogin)
    }
    
    private fun focusFirstField(v: View) {
        binding.footerLayout.requestFocus()
    }
    
    private fun onRegisterClicked(v: View) {
        val email = binding.email.text.toString()
        val password = binding.password.text.toString()
        
        KeyboardUtils.hideKeyboard(this, v)
        showLoading()
        viewModel.register(email, password)
    }
    
    private fun openLogin(v: View) {
        val intent = Intent(this, UserLoginActivity::class.java)
        registerLauncher.launch(intent)
    }
    
    /**
     * The visible state is applied directly because the listener is attached last, so setting
     * isChecked to true here does not run onPasswordVisibilityChanged.
     */
    private fun setupPasswordToggle() {
        // すでにチェックされた状態に設定
        binding.passwordShoeCheckbox.isChecked = true
        
        // すぐにパスワードを表示する設定
        binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        
        // エラー表示の調整
        binding.passwordLayout.isErrorEnabled = false
        
        binding.passwordShoeCheckbox.setOnCheckedChangeListener(::onPasswordVisibilityChanged)
    }
    
    private fun onPasswordVisibilityChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Placing the cursor at selectionStart collapses any selected range to its start.
        binding.password.setSelection(binding.password.selectionStart)
        
        // パスワードの表示/非表示を切り替えたときにエラーが表示されている場合は、
        // 条件を満たすまでエラー表示を維持する
        if (binding.passwordLayout.error.isNullOrEmpty()) {
            binding.passwordLayout.isErrorEnabled = false // 無効なエラー表示を防ぐ
        }
    }
    
    /**
     * The response itself is ignored; only the arrival of a result triggers the events and the
     * dialog.
     */
    private fun onRegisterSuccess(response: Any) {
        hideLoading()
        analyticsTracker.track(AnalyticsEvent.AuthenticationEmailSendComplete)
        analyticsTracker.track(AnalyticsEvent.UserTemporaryRegistrationComplete)
        showConfirmEmailDialog()
    }
    
    private fun showConfirmEmailDialog(): Unit = with(supportFragmentManager) {
        // When isStateSaved is true no dialog is shown, so onPositive never runs and the screen stays
        // open.
        if (isStateSaved) return
        SurveyDialogFragment.factory.newInstance(
            title = "メールをご確認下さい！",
            message = "ご指定のメールアドレス宛に\nメールを送信しました。",
            requestCode = RegisterRequestCode.Register.requestCode
        ).also { 
            // With cancel disabled, back presses and outside taps cannot dismiss the dialog.
            it.isCancelable = false
        }.show(this@with, null)
    }
    
    /**
     * Opens the URL held in the NOT_SEND_MAIL_CHECK string resource in a custom tab rather than
     * showing a message.
     */
    private fun showResendMessage(v: View) {
        WebLauncher.openInCustomTab(this, getString(R.string.NOT_SEND_MAIL_CHECK))
    }
    
    /**
     * Shows an ExchangeBottomSheet with no fragment tag; no date picker is built here.
     */
    private fun showDatePicker(v: View) {
        ExchangeBottomSheet().show(supportFragmentManager, null)
    }
    
    /**
     * Uses the Invalid request code, which onPositive ignores, so confirming the message leaves
     * this screen open.
     */
    private fun showInvalidMessage(message: String) {
        SurveyDialogFragment.factory.newInstance(
            message = message,
            requestCode = RegisterRequestCode.Invalid.requestCode
        ).show(supportFragmentManager, null)
    }
    
    /**
     * Writes both dates as yyyyMMdd numbers and divides their difference by 10000, so month and
     * day decide whether the last year counts. For example, 20170314 - 20100315 = 69999 gives 6,
     * while 20170315 gives 70000 and 7. A birth date later than today gives a negative difference
     * that truncates toward zero, e.g. -5000 / 10000 = 0.
     */
    private fun calculateAge(birthDate: Date, currentDate: Date): Int {
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val d1 = formatter.format(birthDate).toInt()
        val d2 = formatter.format(currentDate).toInt()
        return (d2 - d1) / 10000
    }
    
    override fun onResume() {
        super.onResume()
        analyticsTracker.track(AnalyticsEvent.UserRegistration)
    }
    
    /**
     * GregorianCalendar takes a zero-based month just as DatePicker reports it, so month passes
     * through unchanged; ages from 7 to 119 fall through the when with no action.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDate = GregorianCalendar(year, month, dayOfMonth).time
        val age = calculateAge(selectedDate, Date())
        
        when {
            age < 7 -> showInvalidMessage("7歳未満は登録が出来ません")
            age >= 120 -> showInvalidMessage("生年月日は正しく入力してください")
        }
    }
    
    override fun onPositive(requestCode: Int, resultCode: Int) {
        if (requestCode == RegisterRequestCode.Register.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    
    override fun onNegative(requestCode: Int, resultCode: Int) {
    }
    
    /**
     * The two codes must stay distinct so onPositive can tell the mail dialog from the
     * invalid-input dialog.
     */
    private enum class RegisterRequestCode(val requestCode: Int) {
        Register(0),
        Invalid(1)
    }
    
    companion object
}
