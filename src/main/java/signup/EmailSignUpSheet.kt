/*
 * Shows a bottom-sheet sign-up form that collects an email address, a password and terms
 * agreement, then passes the email and password to the view model for registration. The fragment's
 * Compose state fields are shared with RenderScreen, so the field callbacks and the terms-activity
 * result both recompute one button-enabled flag through isFormValid. Tapping the terms link starts
 * the terms activity, and only an OK result from it marks the terms as agreed. When the view
 * model's registration LiveData emits, the fragment logs two analytics events, shows a
 * non-cancelable confirmation dialog on the activity and dismisses itself.
 */
package signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions

import app.exchange.SurveyDialogFragment
import app.exchange.ExchangeBottomSheet

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.LinkAnnotation

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text

import androidx.compose.ui.text.font.FontWeight

import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable

import analytics.AnalyticsEvent

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.fragment.app.Fragment

import androidx.compose.ui.unit.sp

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.terms_of_service.TermsOfServiceActivity

import androidx.compose.ui.Modifier


import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import app.ui.screenModifier
import app.ui.util.fragmentErrorCallback

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class EmailSignUpSheet : BottomSheetDialogFragment() {

    /**
     * Passed as buttonType to the confirmation dialog in showCheckEmailDialog; its meaning is set
     * by SurveyDialogFragment.
     */
    private val dialogVariant = 3

    /**
     * Resolved through Koin against this fragment's own ViewModelStore, so the instance survives
     * configuration changes for as long as the fragment does. LazyThreadSafetyMode.NONE means
     * there is no locking, so it must only be touched from the main thread, as onCreate and the
     * button click do.
     */
    private val viewModel: EmailSignUpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val ownerProducer: () -> Fragment = { this }
        val store = (ownerProducer() as ViewModelStoreOwner).viewModelStore
        val extras = defaultViewModelCreationExtras
        resolveViewModel(EmailSignUpViewModel::class, store, null, extras, null, getKoinScope(), null)
    }

    /**
     * The single source of truth for terms agreement: only handleTermsResult sets it, and
     * RenderScreen observes it for the checkbox.
     */
    private var termsAgreed = MutableLiveData(false)
    private var passwordState: MutableState<String> = mutableStateOf("")
    private var emailState: MutableState<String> = mutableStateOf("")
    /**
     * The same object becomes the button's remembered state in RenderScreen, so writes from
     * handleTermsResult outside composition still re-enable or disable the button.
     */
    private var isButtonEnabled: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Registered as a field initializer, which meets the fragment rule that result launchers be
     * registered before the fragment reaches STARTED.
     */
    private val termsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleTermsResult(result)
    }

    /**
     * Builds the whole form inside one Column, and everything is laid out in source order. Slot
     * reads from the composer act like remember: the first run finds Composer.Empty and stores a
     * new value, and later recompositions return the stored one.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun RenderScreen() {
        val composer = currentComposer
        composer.startReplaceGroup(1808226955)
        var requesterSlot = composer.rememberedValue()
        val composerCompanion = Composer.Companion
        // The one requester is attached to both text fields, so either field can ask to be
        // scrolled into view.
        if (requesterSlot === composerCompanion.Empty) {
            requesterSlot = BringIntoViewRequester()
            composer.updateRememberedValue(requesterSlot)
        }
        val bringIntoViewRequester = requesterSlot as BringIntoViewRequester
        composer.endReplaceGroup()
        // The focus manager drives the keyboard actions: Next on the email field moves focus down,
        // and Done on the password field clears focus.
        val focusManager = LocalFocusManager.current

        // The saveable holder's state, fresh or restored, is assigned back to the fragment's fields,
        // so the field and isFormValid read the same state object.
        val savedPassword = rememberSaveable { passwordState }.also { passwordState = it }
        val savedEmail = rememberSaveable { emailState }.also { emailState = it }
        // Reads the LiveData as Compose state, so the checkbox recomposes when termsAgreed
        // changes. It starts as false, because the LiveData is created with that value.
        val termsAgreedState = termsAgreed.observeAsState()

        composer.startReplaceGroup(1808236392)
        var visibilitySlot = composer.rememberedValue()
        if (visibilitySlot === composerCompanion.Empty) {
            visibilitySlot = mutableStateOf(false)
            composer.updateRememberedValue(visibilitySlot)
        }
        // Kept only in composition memory, unlike email and password, so plain-text mode goes back
        // to hidden whenever the composition is rebuilt.
        val passwordVisible = visibilitySlot as MutableState<Boolean>
        composer.endReplaceGroup()

        // The toggle's icon resource differs between the shown and hidden states, so it tracks
        // passwordVisible on every recomposition.
        val visibilityIcon = if (passwordVisible.value) {
            composer.startReplaceGroup(1808239295)
            val icon = painterResource(2131231078)
            composer.endReplaceGroup()
            icon
        } else {
            composer.startReplaceGroup(1808241947)
            val icon = painterResource(2131231077)
            composer.endReplaceGroup()
            icon
        }

        // The first run stores the fragment's isButtonEnabled object rather than a new state,
        // which ties composition to the field that handleTermsResult writes.
        composer.startReplaceGroup(1808244609)
        var buttonSlot = composer.rememberedValue()
        if (buttonSlot === composerCompanion.Empty) {
            buttonSlot = isButtonEnabled
            composer.updateRememberedValue(buttonSlot)
        }
        val buttonEnabled = buttonSlot as MutableState<Boolean>
        composer.endReplaceGroup()

        val baseModifier = Modifier
        val rootModifier = (
            baseModifier.fillMaxWidth().background(colorResource(2131099765))
        ).screenModifier()
        val arrangement = Arrangement
        val verticalArrangement = arrangement.Top
        val alignment = Alignment
        Column(modifier = rootModifier, verticalArrangement = verticalArrangement, horizontalAlignment = alignment.Start) {

        val titleText = stringResource(2131951960)
        val titleColor = colorResource(2131099778)
        val titleSize = 18.sp
        val titleWeight = FontWeight.Bold
        val textAlign = TextAlign
        val titleAlign = textAlign.Center
        val titleModifier = baseModifier.fillMaxWidth().padding(top = Dp(24f))
        val titleAlignment = titleAlign
        Text(text = titleText, modifier = titleModifier, color = titleColor, fontSize = titleSize, fontWeight = titleWeight,
            textAlign = titleAlignment)

        val descriptionText = stringResource(2131951951)
        val descriptionColor = colorResource(2131099778)
        val descriptionSize = 14.sp
        val descriptionAlign = textAlign.Center
        Text(text = descriptionText, modifier = baseModifier.fillMaxWidth().padding(vertical = Dp(8f)), color = descriptionColor,
            fontSize = descriptionSize, textAlign = descriptionAlign)

        val emailLabel = stringResource(2131951891)
        val emailLabelColor = colorResource(2131099778)
        val emailLabelSize = 14.sp
        val padding = 12f
        Text(text = emailLabel, modifier = baseModifier.padding(start = Dp(padding), top = Dp(padding)),
            color = emailLabelColor, fontSize = emailLabelSize)

        // The field shows the saveable state, so text the user typed is restored after recreation.
        val emailValue = savedEmail.value
        val keyboardTypes = KeyboardType
        val imeActions = ImeAction
        val emailKeyboardOptions = KeyboardOptions(keyboardType = keyboardTypes.Email, imeAction = imeActions.Next)
        // Next moves focus to the next field below, which is the password field.
        val emailKeyboardActions = KeyboardActions(onNext = {
            focusManager.moveFocus(FocusDirection.Down)
        })
        val textFieldDefaults = OutlinedTextFieldDefaults
        val emailFocusedColor = colorResource(2131099778)
        val emailUnfocusedColor = colorResource(2131099778)
        val emailColors = textFieldDefaults.colors(focusedTextColor = emailFocusedColor, unfocusedTextColor = emailUnfocusedColor)
        val emailFieldBase = baseModifier.fillMaxWidth()
        val fieldHorizontalPadding = Dp(padding)
        val fieldVerticalPadding = 6f
        val emailFieldModifier = emailFieldBase.padding(horizontal = fieldHorizontalPadding, vertical = Dp(fieldVerticalPadding))
            .bringIntoViewRequester(bringIntoViewRequester)
        // Writes the value first and only then validates; isFormValid reads emailState, which is
        // the same object as savedEmail, so it sees the new text. For example, email "a", password
        // "" and terms agreed gives false, because the password is empty.
        val onEmailChange = { value: String ->
            savedEmail.value = value
            buttonEnabled.value = isFormValid()
        }
        OutlinedTextField(value = emailValue, onValueChange = onEmailChange, modifier = emailFieldModifier,
            placeholder = SignUpSheetSlots.emailPlaceholder(), keyboardOptions = emailKeyboardOptions,
            keyboardActions = emailKeyboardActions, singleLine = true, colors = emailColors)

        val passwordLabel = stringResource(2131951914)
        val passwordLabelColor = colorResource(2131099778)
        val passwordLabelSize = 14.sp
        val passwordLabelModifier = baseModifier.padding(start = Dp(padding), top = Dp(padding))
        Text(text = passwordLabel, modifier = passwordLabelModifier, color = passwordLabelColor, fontSize = passwordLabelSize)

        val passwordValue = savedPassword.value
        val passwordKeyboardOptions = KeyboardOptions(keyboardType = keyboardTypes.Password, imeAction = imeActions.Done)
        // Done only clears focus and does not submit the form; the button is the only way to call
        // register.
        val passwordKeyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
        })
        val passwordColors = textFieldDefaults.colors(focusedTextColor = colorResource(2131099778),
            unfocusedTextColor = colorResource(2131099778))
        // Masked by default; VisualTransformation.None shows the raw text once the toggle has set
        // passwordVisible.
        val passwordTransformation: VisualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
        val passwordFieldModifier = baseModifier.fillMaxWidth().padding(horizontal = Dp(padding), vertical = Dp(fieldVerticalPadding))
            .bringIntoViewRequester(bringIntoViewRequester)
        val onPasswordChange = { value: String ->
            savedPassword.value = value
            buttonEnabled.value = isFormValid()
        }
        val passwordPlaceholder = SignUpSheetSlots.passwordPlaceholder()
        // Icon button that toggles whether the password is shown in plain text
        val visibilityToggle = @Composable {
                // The lambda is remembered, so IconButton gets the same onClick instance on each
                // recomposition; it flips the shared state and that recomposes both the icon and
                // the transformation.
                val onToggle = remember { { passwordVisible.value = !passwordVisible.value } }
                IconButton(onClick = onToggle) {
                            Icon(painter = visibilityIcon, contentDescription = stringResource(2131951965))
                }
        }
        OutlinedTextField(value = passwordValue, onValueChange = onPasswordChange, modifier = passwordFieldModifier,
            placeholder = passwordPlaceholder, trailingIcon = visibilityToggle, visualTransformation = passwordTransformation,
            keyboardOptions = passwordKeyboardOptions, keyboardActions = passwordKeyboardActions, singleLine = true,
            colors = passwordColors)

        val rowArrangement = arrangement.Start
        val rowAlignment = alignment.CenterVertically
        val rowModifier = baseModifier.fillMaxWidth().padding(Dp(padding))
        val palette = Color
        val decorations = TextDecoration
        Row(modifier = rowModifier, horizontalArrangement = rowArrangement, verticalAlignment = rowAlignment) {

        // A null LiveData value counts as unchecked.
        val isChecked = termsAgreedState.value == true
        // The new checked value is ignored, so what the checkbox shows still comes only from
        // termsAgreed; the callback only recomputes the button flag.
        val onCheckedChange = { _: Boolean ->
            buttonEnabled.value = isFormValid()
        }
        val checkedColor = colorResource(2131099777)
        Checkbox(checked = isChecked, onCheckedChange = onCheckedChange,
            colors = CheckboxColors(checkedColor, palette.Transparent, palette.Transparent, palette.Transparent, palette.Transparent, palette.Transparent, palette.Transparent,
                colorResource(2131099755), colorResource(2131099755),
                colorResource(2131099755), colorResource(2131099755),
                colorResource(2131099755)))

        composer.startReplaceGroup(-143942692)
        val termsBuilder = AnnotatedString.Builder()
        termsBuilder.append(stringResource(2131951950))
        val termsLinkColor = colorResource(2131099777)
        val termsUnderline = decorations.Underline
        val termsLinkStyle = SpanStyle(color = termsLinkColor, textDecoration = termsUnderline)
        val termsStyles = TextLinkStyles(style = termsLinkStyle)
        val termsListener = LinkInteractionListener { link -> openTermsOfService(link) }
        // The clickable span has an empty tag and covers characters 0 through 3 only, so just that
        // start of the string opens the terms activity and the rest is plain text.
        termsBuilder.addLink(LinkAnnotation.Clickable("", termsStyles, termsListener), 0, 4)
        val termsText = termsBuilder.toAnnotatedString()
        composer.endReplaceGroup()
        Text(text = termsText, color = colorResource(2131099778), fontSize = 16.sp)
        }

        // The four colors map in order to enabled container, enabled content, disabled container
        // and disabled content.
        val buttonColors = ButtonColors(colorResource(2131099777), palette.White, palette.Transparent,
            colorResource(2131099755))
        val buttonShape = RoundedCornerShape(8)
        val borderWidth = Dp(1f)
        // The border follows the same flag as enabled, so its color switches between the two
        // resources along with the button state.
        val borderColor = if (buttonEnabled.value) {
            colorResource(2131099777)
        } else {
            colorResource(2131099755)
        }
        val border = BorderStroke(borderWidth, borderColor)
        val enabled = buttonEnabled.value
        val buttonModifier = baseModifier.padding(Dp(padding)).fillMaxWidth().height(Dp(48f))
        // Reads the saveable states when tapped, so it sends the current text, not the values from
        // the last composition.
        Button(onClick = { viewModel.register(savedEmail.value, savedPassword.value) }, modifier = buttonModifier, enabled = enabled, shape = buttonShape,
            colors = buttonColors, border = border, content = SignUpSheetSlots.submitButtonContent())

        composer.startReplaceGroup(171485133)
        val noticeBuilder = AnnotatedString.Builder()
        val noticeText = stringResource(2131951953)
        noticeBuilder.append(noticeText)
        val noticeUrl = stringResource(2131952755)
        val noticeLinkColor = colorResource(2131099777)
        val noticeUnderline = decorations.Underline
        val noticeLinkStyle = SpanStyle(color = noticeLinkColor, textDecoration = noticeUnderline)
        val noticeStyles = TextLinkStyles(style = noticeLinkStyle)
        // A Url annotation with no listener over the whole string, so a tap opens the resource URL
        // through the platform's default URI handling.
        noticeBuilder.addLink(LinkAnnotation.Url(noticeUrl, noticeStyles), 0, noticeText.length)
        val notice = noticeBuilder.toAnnotatedString()
        composer.endReplaceGroup()
        val noticeSize = 16.sp
        val noticeAlign = textAlign.Center
        Text(text = notice, modifier = baseModifier.fillMaxWidth().padding(top = Dp(padding)),
            fontSize = noticeSize, textAlign = noticeAlign)

        composer.startReplaceGroup(171520253)
        val exchangeBuilder = AnnotatedString.Builder()
        val exchangeText = stringResource(2131951952)
        exchangeBuilder.append(exchangeText)
        val exchangeLinkColor = colorResource(2131099777)
        val exchangeUnderline = decorations.Underline
        val exchangeLinkStyle = SpanStyle(color = exchangeLinkColor, textDecoration = exchangeUnderline)
        val exchangeStyles = TextLinkStyles(style = exchangeLinkStyle)
        val exchangeListener = LinkInteractionListener { link -> showExchangeSheet(link) }
        // The clickable span covers the whole exchange string, and a tap opens
        // ExchangeBottomSheet.
        exchangeBuilder.addLink(LinkAnnotation.Clickable("", exchangeStyles, exchangeListener), 0, exchangeText.length)
        val exchange = exchangeBuilder.toAnnotatedString()
        composer.endReplaceGroup()
        val exchangeSize = 16.sp
        val exchangeAlign = textAlign.Center
        Text(text = exchange, modifier = baseModifier.fillMaxWidth().padding(Dp(padding)), fontSize = exchangeSize,
            textAlign = exchangeAlign)

        val notesTitle = stringResource(2131951957)
        val notesTitleSize = 16.sp
        val notesTitleColor = colorResource(2131099779)
        val notesTitleBase = baseModifier.fillMaxWidth()
        val notesTitleHorizontal = Dp(padding)
        val smallPadding = 4f
        Text(text = notesTitle, modifier = notesTitleBase.padding(horizontal = notesTitleHorizontal, vertical = Dp(smallPadding)), color = notesTitleColor,
            fontSize = notesTitleSize)

        // Gradient divider under the notes heading
        Spacer(
            modifier = baseModifier.fillMaxWidth().padding(horizontal = Dp(10f)).height(Dp(2f)).background(
                Brush.horizontalGradient(listOf(colorResource(2131099779), palette.Transparent))
            ))

        val firstNote = stringResource(2131951958)
        val firstNoteBase = baseModifier.fillMaxWidth()
        val firstNoteTop = Dp(padding)
        NoteText(firstNote, firstNoteBase.padding(start = Dp(padding), top = firstNoteTop, end = Dp(padding),
            bottom = Dp(smallPadding)))
        val secondNote = stringResource(2131951955)
        val secondNoteBase = baseModifier.fillMaxWidth()
        val secondNoteTop = Dp(smallPadding)
        NoteText(secondNote, secondNoteBase.padding(start = Dp(padding), top = secondNoteTop, end = Dp(padding),
            bottom = Dp(smallPadding)))
        val thirdNote = stringResource(2131951954)
        val thirdNoteBase = baseModifier.fillMaxWidth()
        val thirdNoteTop = Dp(smallPadding)
        NoteText(thirdNote, thirdNoteBase.padding(start = Dp(padding), top = thirdNoteTop, end = Dp(padding),
            bottom = Dp(padding)))
        }
    }

    /**
     * Renders one note as a single Text: a bullet string in one color followed by the note in
     * another.
     */
    @Composable
    private fun NoteText(note: String, modifier: Modifier? = null) {
        val composer = currentComposer
            // An omitted modifier falls back to the empty modifier Modifier.
            val resolvedModifier = modifier ?: Modifier
            composer.startReplaceGroup(1084586066)
            val builder = AnnotatedString.Builder()
            val bullet = stringResource(2131951956)
            // Each pushStyle is popped in a finally block, so the builder's style stack stays
            // balanced even if an append throws, and the bullet color never runs on into the note
            // text.
            val bulletStyle = builder.pushStyle(SpanStyle(color = colorResource(2131099779)))
            try {
                builder.append(bullet)
            } finally {
                builder.pop(bulletStyle)
            }
            val noteStyle = builder.pushStyle(SpanStyle(color = colorResource(2131099778)))
            try {
                builder.append(note)
            } finally {
                builder.pop(noteStyle)
            }
            val text = builder.toAnnotatedString()
            composer.endReplaceGroup()
            Text(text = text, modifier = resolvedModifier, fontSize = 12.sp)
    }

    /**
     * The view model is set up before any observer is added, and its error callback is bound to
     * this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initialize(fragmentErrorCallback())

        // Observed with the fragment as lifecycle owner rather than the view's, so the observer
        // lives as long as the fragment. Every emission, whatever its value, counts as a completed
        // registration.
        viewModel.getRegistrationCompleted().observe(this) { registrationState ->
            onRegistrationState(registrationState)
        }
    }

    /**
     * The show listener is set before the dialog is shown, so the sheet is resized on the first
     * display.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { dialog ->
                expandBottomSheet(dialog)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The form is made entirely in Compose; the ComposeView has no XML layout behind it.
        return ComposeView(requireContext()).apply {
            setContent {
                    RenderScreen()
            }
        }
    }

    /**
     * The link argument is unused; the result comes back through termsLauncher to
     * handleTermsResult.
     */
    private fun openTermsOfService(link: LinkAnnotation) {
        val intent = Intent(requireActivity(), TermsOfServiceActivity::class.java)
        termsLauncher.launch(intent)
    }

    private fun showExchangeSheet(link: LinkAnnotation) {
        // Shown on the activity's fragment manager, not the child manager, so the new sheet does
        // not depend on this sheet staying open.
        ExchangeBottomSheet().show(requireActivity().supportFragmentManager, null)
    }

    /**
     * The registration state is not inspected; both events are tracked, the confirmation is shown,
     * and then this sheet closes. The cast throws if the host activity is not a BaseActivity.
     */
    private fun onRegistrationState(registrationState: Any?) {
        (requireActivity() as BaseActivity).analyticsTracker
            .track(AnalyticsEvent.AuthenticationEmailSendComplete)
        (requireActivity() as BaseActivity).analyticsTracker
            .track(AnalyticsEvent.UserTemporaryRegistrationComplete)
        showCheckEmailDialog()
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        // A safe cast plus null-safe lookup of the Material sheet container, so a dialog of any
        // other type is left alone.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )?.apply {
            // The peek height is 90 percent of the window height, cut down to an int: for a
            // 2000-pixel window, 2000 × 0.9 = 1800 pixels.
            BottomSheetBehavior.from(this).apply {
                // 90% of the window height
                setPeekHeight((getWindowHeight() * 0.9).toInt())
                // 4 is BottomSheetBehavior's collapsed state, so the sheet rests at the peek
                // height set just above.
                setState(4)
            }
        }
    }

    /**
     * Gives the height in pixels that the peek height is based on.
     */
    private fun getWindowHeight(): Int {
        val metrics = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return metrics.run {
            // API 30 and later read the current window bounds; earlier versions read the default
            // display's real metrics, which count the whole screen, system bars included.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                currentWindowMetrics.bounds.height()
            } else {
                DisplayMetrics().also { defaultDisplay.getRealMetrics(it) }.heightPixels
            }
        }
    }

    /**
     * Every part must hold: both texts non-empty and termsAgreed exactly true, so a null value
     * counts as not agreed. No email format or password length is checked.
     */
    private fun isFormValid(): Boolean {
        return passwordState.value.isNotEmpty() &&
                emailState.value.isNotEmpty() &&
                termsAgreed.value == true
    }

    /**
     * Replaces this sheet with a confirmation dialog shown on the activity.
     */
    private fun showCheckEmailDialog() {
        // Skips the dialog when the manager has already saved its state, since showing a fragment
        // then would throw.
        requireActivity().supportFragmentManager.takeIf { !it.isStateSaved }
            ?.let {
                SurveyDialogFragment.newInstance(
                    title = "\u30e1\u30fc\u30eb\u3092\u3054\u78ba\u8a8d\u4e0b\u3055\u3044\uff01",
                    message = "\u3054\u6307\u5b9a\u306e\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9\u5b9b\u306b\n\u30e1\u30fc\u30eb\u3092\u9001\u4fe1\u3057\u307e\u3057\u305f\u3002",
                    buttonType = dialogVariant
                ).run {
                    // Not cancelable, so back presses and outside taps do not close it; only the
                    // dialog's own button can.
                    isCancelable = false
                    show(it, null)
                }
            }
        // Runs whether or not the dialog was shown.
        dismiss()
    }

    private fun handleTermsResult(result: ActivityResult?) {
        // A null result or any code other than RESULT_OK leaves agreement unchanged, so backing
        // out of the terms screen does not enable the button.
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            termsAgreed.value = true
            isButtonEnabled.value = isFormValid()
        }
    }

}
