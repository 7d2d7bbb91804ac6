/*
 * Runs an email-and-password login screen. A tap on the login button reads both fields, hides the
 * keyboard and passes them to LoginViewModel, whose loginResult LiveData drives the rest. Each
 * result is saved through userStore and answered with a confirmation dialog that cannot be
 * cancelled. A positive answer with RESULT_OK returns RESULT_OK to the caller and closes the
 * screen. View model errors go to the handler built by errorDialogCallback, and the hint text
 * becomes a link whose target comes from AllowedHosts.getReminderUrl.
 */
package com.valronex.absurvey.scenes.user

import analytics.AnalyticsEvent
import app.databinding.InputFormBinding
import app.exchange.AllowedHosts
import app.exchange.SurveyDialogFragment
import app.ui.util.errorDialogCallback
import extensions.applyInsets
import util.KeyboardUtils
import android.app.Activity
import android.os.Bundle
import android.text.util.Linkify
import android.view.MotionEvent
import android.view.View
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.LoginResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import userprofile.LoginViewModel
import java.util.regex.Pattern

class UserLoginActivity : CredentialFormScene(), SurveyDialogFragment.DialogListener {

    private val viewModel: LoginViewModel by viewModel()
    
    private lateinit var binding: InputFormBinding
    
    /**
     * Every touch first moves focus to the bottom bar, taking it off the text fields, and is then
     * dispatched as usual, so the touch itself is not consumed here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        binding.bottomBar.requestFocus()
        return super.dispatchTouchEvent(ev)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = InputFormBinding.inflate(layoutInflater)
        applyInsets(binding.root)
        
        setContentView(binding.root)
        setupToolbar()
        setupLoginForm()
        
        // 説明文の全体をリンクにする
        Linkify.addLinks(binding.hintText, Pattern.compile(binding.hintText.text.toString()), null, null) { _, _ ->
            AllowedHosts.getReminderUrl()
        }
        
        // The error handler is set before loginResult is observed, so both are in place before any
        // login tap can reach the view model.
        viewModel.run {
            errorHandler = errorDialogCallback()
            loginResult.observe(this@UserLoginActivity, ::handleLoginResponse)
        }
    }
    
    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(::onToolbarNavigate)
    }
    
    private fun onToolbarNavigate(v: View) {
        finish()
    }
    
    /**
     * The login is saved before the dialog is shown, so the response is stored even when the
     * dialog is skipped because state was already saved.
     */
    private fun handleLoginResponse(response: LoginResponse) {
        hideLoading()
        userStore.saveLogin(response)
        showLoginSuccessDialog()
    }
    
    private fun setupLoginForm() {
        setupValidation(
            binding.emailLayout,
            binding.email,
            binding.passwordLayout,
            binding.password,
            binding.loginButton
        )
        binding.loginButton.setOnClickListener(::onLoginClicked)
    }
    
    private fun onLoginClicked(v: View) {
        val id = binding.email.text.toString()
        val password = binding.password.text.toString()
        
        KeyboardUtils.hideKeyboard(this, v)
        viewModel.login(id, password)
    }
    
    override fun onResume() {
        super.onResume()
        analyticsTracker.track(AnalyticsEvent.UserLogin)
    }
    
    /**
     * When isStateSaved is true no dialog is shown, so onPositive never runs and the screen stays open.
     */
    private fun showLoginSuccessDialog(): Unit = with(supportFragmentManager) {
        if (isStateSaved) return
        SurveyDialogFragment.factory.newInstance(
            title = "ユーザー認証完了",
            message = "アンとケイトのユーザー認証が完了しました",
            requestCode = LoginRequestCode.Login.requestCode
        ).also { 
            it.isCancelable = false
        }.show(this@with, null)
    }
    
    override fun onPositive(requestCode: Int, resultCode: Int) {
        // Only the login dialog's code together with RESULT_OK closes the screen; any other pair
        // leaves it open.
        if (requestCode == LoginRequestCode.Login.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    
    override fun onNegative(requestCode: Int, resultCode: Int) {
    }
    
    private enum class LoginRequestCode(val requestCode: Int) {
        Login(0)
    }
}
