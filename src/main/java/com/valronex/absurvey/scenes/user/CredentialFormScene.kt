/*
 * Wires live validation into an email and password form. After setupValidation, every edit to
 * either field rechecks both values with InputValidator, sets each TextInputLayout's error state,
 * and enables or dims the action button. Focus changes pick the error message and switch the hint
 * colour. The focus listeners and the text watchers act on the same layouts, so an edit can turn
 * off an error state that a blur turned on.
 */
package com.valronex.absurvey.scenes.user

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import util.KeyboardUtils
import validation.InputValidator

/**
 * 이메일/비밀번호 폼의 유효성 검사 로직을 공유하는 추상 클래스
 */
abstract class CredentialFormScene : BaseActivity() {

    /**
     * On blur, hides the keyboard and checks the email in order, blank first and then format, so a
     * blank field gets the empty-field message rather than the format one. A valid email only
     * resets the hint colour and leaves any earlier error to updateValidationState.
     */
    private fun attachEmailFocusListener(tilEmail: TextInputLayout, etEmail: EditText) {
        etEmail.setOnFocusChangeListener { v, hasFocus ->
            val context = v.context
            if (!hasFocus) {
                KeyboardUtils.hideKeyboard(this, v)
                val email = etEmail.text.toString()
                when {
                    email.isBlank() -> tilEmail.error = context.getString(R.string.invalid_email_null)
                    !InputValidator.isValidEmail(email) -> tilEmail.error = context.getString(R.string.invalid_email_incorrect)
                    else -> tilEmail.defaultHintTextColor = ContextCompat.getColorStateList(context, R.color.default_text)
                }
            } else {
                tilEmail.defaultHintTextColor = ContextCompat.getColorStateList(context, R.color.first)
            }
        }
    }

    /**
     * Same flow for the password, where the order of the three checks picks the message. For
     * example, "ab" is not blank, so it fails the length check and shows the length message even
     * if it also fails the format check.
     */
    private fun attachPasswordFocusListener(tilPassword: TextInputLayout, etPassword: EditText) {
        etPassword.setOnFocusChangeListener { v, hasFocus ->
            val context = v.context
            if (!hasFocus) {
                KeyboardUtils.hideKeyboard(this, v)
                val password = etPassword.text.toString()
                when {
                    password.isBlank() -> tilPassword.error = context.getString(R.string.invalid_password_null)
                    !InputValidator.isValidPasswordLength(password) -> tilPassword.error = context.getString(R.string.invalid_password_length)
                    !InputValidator.isValidPasswordFormat(password) -> tilPassword.error = context.getString(R.string.invalid_password_special)
                    else -> tilPassword.defaultHintTextColor = ContextCompat.getColorStateList(context, R.color.default_text)
                }
            } else {
                tilPassword.defaultHintTextColor = ContextCompat.getColorStateList(context, R.color.first)
            }
        }
    }

    /**
     * Runs on each edit of either field and rechecks both, so typing in the password can turn on
     * the email's error state while the email is still empty or malformed. isErrorEnabled doubles
     * as the validity flag that is read back for the button.
     */
    private fun updateValidationState(
        tilEmail: TextInputLayout, etEmail: EditText,
        tilPassword: TextInputLayout, etPassword: EditText,
        btnAction: Button
    ) {
        val email = etEmail.text.toString()
        val password = etPassword.text.toString()

        val isEmailError = email.isBlank() || !InputValidator.isValidEmail(email)
        tilEmail.isErrorEnabled = isEmailError

        val isPasswordError = password.isBlank() ||
                !InputValidator.isValidPasswordLength(password) ||
                !InputValidator.isValidPasswordFormat(password)
        tilPassword.isErrorEnabled = isPasswordError

        // 어느 한쪽이라도 오류 상태이면 버튼을 비활성화한다
        btnAction.isEnabled = !(tilEmail.isErrorEnabled || tilPassword.isErrorEnabled)
        // Example: a valid email with an empty password leaves the button disabled at half
        // opacity; both valid gives full opacity.
        btnAction.alpha = if (btnAction.isEnabled) 1f else 0.5f
    }

    /**
     * Entry point for subclasses; call it once after the views exist. The focus listeners replace
     * earlier ones, but each call adds two more text watchers. The button keeps its layout state
     * until the first edit, since nothing validates up front.
     */
    fun setupValidation(
        emailLayout: TextInputLayout, email: EditText,
        passwordLayout: TextInputLayout, password: EditText,
        enableChangeButton: Button
    ) {
        attachEmailFocusListener(emailLayout, email)
        attachPasswordFocusListener(passwordLayout, password)

        email.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateValidationState(emailLayout, email, passwordLayout, password, enableChangeButton)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateValidationState(emailLayout, email, passwordLayout, password, enableChangeButton)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
