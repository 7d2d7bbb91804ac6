/*
 * Shows the sign-in screen in Compose: a heading, a card with three captioned images and a
 * new-registration button, email and password fields, a login button and a reminder link. onCreate
 * sets this content and then connects LoginViewModel. Token registration results are written to
 * userStore and passed to analyticsTracker. Login results are written to userStore and answered
 * with a success dialog that cannot be cancelled. When no saved user with an app id exists,
 * checkSavedLogin asks the view model to start, after both observers and the error handler are in
 * place. A positive answer to that dialog opens MainActivity and closes this activity, while back
 * navigation here does nothing.
 */
package com.valronex.absurvey.scenes.create_or_login

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.exchange.AllowedHosts
import app.exchange.SurveyDialogFragment
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import app.ui.util.errorDialogCallback
import guide.GuideDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import userprofile.LoginViewModel

/**
 * Acts as the listener for SurveyDialogFragment, so the success dialog's answers come back through
 * onPositive and onNegative.
 */
class CreateOrLoginActivity : BaseActivity(), SurveyDialogFragment.DialogListener {
    /**
     * Never changed from 0. The same value is passed to the success dialog as its request code and
     * compared in onPositive, so the two must stay equal for the dialog's answer to be recognised.
     */
    private var dialogRequestCode = 0
    /**
     * Resolved lazily through Koin and scoped to this activity's ViewModelStore, so the same view
     * model and its LiveData outlive configuration changes such as rotation.
     */
    private val viewModel: LoginViewModel by viewModel()

    /**
     * A negative answer is ignored and the user stays on this screen. The success dialog is not
     * cancelable, so its buttons are the only way it reports back.
     */
    override fun onNegative(requestCode: Int, resultCode: Int) {
    }

    /**
     * Acts only when both the request code matches dialogRequestCode and the result is RESULT_OK.
     * Any other pair, for example request code 0 with a cancel result, leaves the screen as it is.
     */
    override fun onPositive(requestCode: Int, resultCode: Int) {
        if (requestCode == dialogRequestCode && resultCode == RESULT_OK) {
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes this activity from the back stack, so pressing back in
            // MainActivity does not return to the login form.
            finish()
        }
    }

    /**
     * The opt-in is needed for BringIntoViewRequester, which is marked experimental.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun LoginScreen() {
        // A single requester is remembered across recompositions and attached to both text fields.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // Used by the keyboard actions below to move focus from email to password and to clear
        // focus when input is done.
        val focusManager = LocalFocusManager.current
        // 各フィールドの状態を保持する変数
        var password by rememberSaveable { mutableStateOf("") }
        // rememberSaveable keeps the typed email and password through activity recreation, such as
        // rotation.
        var email by rememberSaveable { mutableStateOf("") }
        // Plain remember is used here, so after recreation the password is masked again even if it
        // was shown before.
        var passwordVisibility by remember { mutableStateOf(false) }
        // Recomputed on each recomposition, so toggling passwordVisibility swaps the icon in the
        // same frame in which the text is unmasked or masked.
        val visibilityIcon = if (passwordVisibility) {
            painterResource(2131231078)
        } else {
            painterResource(2131231077)
        }

        // The top bar's height reaches the content through paddingValues, and that padding keeps
        // the form from drawing under the title.
        Scaffold(
            topBar = {
                Text(text = "ログイン", modifier = Modifier.padding(16.dp))
            }
        ) { paddingValues ->
            // ログインフォームの表示
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(colorResource(2131099765))
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = stringResource(2131951962),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                    color = colorResource(2131099778),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // All four card colors use the same resource. Each Text inside sets its own color,
                // so they do not take the card's content color.
                Card(
                    modifier = Modifier.padding(12.dp),
                    colors = CardColors(
                        containerColor = colorResource(2131099771),
                        contentColor = colorResource(2131099771),
                        disabledContainerColor = colorResource(2131099771),
                        disabledContentColor = colorResource(2131099771)
                    )
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Places three columns with even spacing, each showing an image above a
                        // bold caption. All three images share one content description resource.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(24.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = painterResource(2131231063),
                                    contentDescription = stringResource(2131951968)
                                )
                                Text(
                                    text = stringResource(2131951966),
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = colorResource(2131099777),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = painterResource(2131231062),
                                    contentDescription = stringResource(2131951968)
                                )
                                Text(
                                    text = stringResource(2131951969),
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = colorResource(2131099777),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(
                                    painter = painterResource(2131231064),
                                    contentDescription = stringResource(2131951968)
                                )
                                Text(
                                    text = stringResource(2131951963),
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = colorResource(2131099777),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                        // Registration is handled by GuideDialogFragment, shown over this screen.
                        // The typed email and password stay in place underneath.
                        Button(
                            onClick = {
                                GuideDialogFragment().show(supportFragmentManager, "")
                            },
                            modifier = Modifier
                                .padding(bottom = 24.dp)
                                .padding(horizontal = 24.dp)
                                .fillMaxWidth()
                                .height(48.dp),
                            shape = RoundedCornerShape(8),
                            colors = ButtonColors(
                                containerColor = colorResource(2131099777),
                                contentColor = Color.White,
                                disabledContainerColor = colorResource(2131099777),
                                disabledContentColor = Color.White
                            )
                        ) {
                            Text(text = "新規登録")
                        }
                    }
                }
                Text(
                    text = stringResource(2131951964),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    color = colorResource(2131099778),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(2131951891),
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp),
                    color = colorResource(2131099778),
                    fontSize = 12.sp
                )
                // The email keyboard type and the Next action send focus down to the password
                // field. singleLine stops Enter from adding a line break.
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .bringIntoViewRequester(bringIntoViewRequester),
                    placeholder = { Text(text = "メールアドレス") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Down) }
                    ),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = colorResource(2131099778),
                        unfocusedTextColor = colorResource(2131099778)
                    )
                )
                Text(
                    text = stringResource(2131951914),
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp),
                    color = colorResource(2131099778),
                    fontSize = 12.sp
                )
                // Masking is controlled by passwordVisibility through the trailing icon. The Done
                // action clears focus so that no field stays active after the last entry.
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .bringIntoViewRequester(bringIntoViewRequester),
                    placeholder = { Text(text = "パスワード") },
                    trailingIcon = {
                        IconButton(onClick = { passwordVisibility = !passwordVisibility }) {
                            // Shows the painter chosen above, so the icon always matches the
                            // current masked or visible state.
                            Icon(
                                painter = visibilityIcon,
                                contentDescription = stringResource(2131951965)
                            )
                        }
                    },
                    visualTransformation = if (passwordVisibility) {
                        // No transformation, so the password is shown as typed.
                        VisualTransformation.None
                    } else {
                        // Draws each character as a mask symbol. The value stored in password is
                        // unchanged, only its display differs.
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    ),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = colorResource(2131099778),
                        unfocusedTextColor = colorResource(2131099778)
                    )
                )
                // Email and password are passed to the view model as typed, including empty
                // strings. Any checks, loading state and errors belong to LoginViewModel. Success
                // arrives through loginResult.
                OutlinedButton(
                    onClick = { viewModel.login(email, password) },
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(8),
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(2131099777),
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = colorResource(2131099777)
                    ),
                    border = BorderStroke(1.dp, colorResource(2131099777))
                ) {
                    Text(text = "ログイン")
                }
                // Built during composition so that stringResource and colorResource can be read
                // inside the builder.
                val linkedText = buildAnnotatedString {
                    val linkText = stringResource(2131951892)
                    append(linkText)
                    // The link range runs from 0 to linkText.length with an exclusive end, so it
                    // covers the whole string. For a 10-character text, indices 0 through 9 become
                    // the link.
                    addLink(
                        LinkAnnotation.Url(
                            AllowedHosts.getReminderUrl(),
                            styles = TextLinkStyles(
                                style = SpanStyle(
                                    color = colorResource(2131099777),
                                    textDecoration = TextDecoration.Underline
                                )
                            )
                        ),
                        0,
                        linkText.length
                    )
                }
                // Tapping the link opens the URL returned by AllowedHosts.getReminderUrl through
                // Compose's URL handling for LinkAnnotation.Url, without any code in this
                // activity.
                Text(
                    text = linkedText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 24.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Order matters here: content first, then the two observers and the error handler, and only
     * then checkSavedLogin, so any result posted by start already has a handler attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent{
            LoginScreen()
        }
        // Each token registration result stores appToken, encryptedAppToken and apId together,
        // then sets apId as the analytics user id. Both steps run on the main thread as LiveData
        // delivers.
        viewModel.registerToken.observe(this) { response ->
            userStore.save(response.appToken,response.encryptedAppToken, response.apId)
            analyticsTracker.setUserId(response.apId)
        }
        // The view model gets its error handler before checkSavedLogin may call start, so a
        // failed token registration is already shown.
        viewModel.errorHandler = errorDialogCallback()
        // Runs for each login result: it ends the loading indicator, saves the response, and then
        // asks for the success dialog that leads on to MainActivity.
        viewModel.loginResult.observe(this) { response ->
            hideLoading()
            userStore.saveLogin(response)
            showLoginSuccessDialog()
        }
        // Called on every creation, including recreation after rotation. It starts the view model
        // only when the stored user has no app id.
        checkSavedLogin()

        // 戻る操作を無効化
        onBackPressedDispatcher.addCallback {
        }
    }

    /**
     * Overridden with an empty body and no super call, so the older back path does nothing as
     * well, matching the empty dispatcher callback.
     */
    override fun onBackPressed() {

    }

    /**
     * Reads the stored user synchronously from userStore on the calling thread.
     */
    private fun checkSavedLogin() {
        val user = userStore.load()
        // The safe call covers both cases: no stored user at all and a stored user without appId
        // each lead to start. A stored user with an appId leaves the screen waiting for input.
        if (user?.appId == null) {
            viewModel.start()
        }
    }

    /**
     * Builds and shows the success dialog with dialogRequestCode, so its positive answer is
     * matched in onPositive.
     */
    private fun showLoginSuccessDialog() {
        val manager = supportFragmentManager
        // Showing a fragment after its manager has saved state throws an IllegalStateException. In
        // that case this result shows no dialog, and nothing here retries later.
        if (!manager.isStateSaved) {
            val newDialog = SurveyDialogFragment.factory.newInstance(
                "ユーザー認証完了", "ミライリサーチのユーザー認証が完了しました",
                requestCode = dialogRequestCode
            )
            // Back presses and outside taps cannot dismiss the dialog. Only its buttons close it,
            // and they report through onPositive or onNegative.
            newDialog.isCancelable = false
            newDialog.show(manager, null)
        }
    }
}
