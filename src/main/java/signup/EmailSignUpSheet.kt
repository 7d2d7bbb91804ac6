package signup

import D.g_2

import J.v_2
import J.x_2

import app.exchange.SurveyDialogFragment
import app.exchange.ExchangeBottomSheet

import P0.B_2
import P0.h_2

import T.F_2
import T.G_2
import T.c0_2

import U0.A_2

import V0.K_2
import V0.d0_2

import W.H0_2
import W.f1_2
import W.j_2
import W.s0_2
import W.u1_2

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
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.k0_2
import androidx.fragment.app.Fragment

import c1.w_2

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.terms_of_service.TermsOfServiceActivity

import j0.i_2

import o0.e_2

import q0.n0_2
import q0.x0_2

import util.DateFormatter
import util.ModifierExtensions

class EmailSignUpSheet : BottomSheetDialogFragment() {

    private val dialogVariant = 3

    /**
     * The view model is created lazily without synchronisation, so it must only be accessed from
     * the main thread.
     */
    private val viewModel: EmailSignUpViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val ownerProducer: () -> Fragment = { this }
        val store = (ownerProducer() as androidx.lifecycle.d0_2).viewModelStore
        val extras = defaultViewModelCreationExtras
        Wg.a_2.c(EmailSignUpViewModel::class, store, null, extras, null, Dg.a_2.a(this), null, 4, null) as EmailSignUpViewModel
    }

    private var termsAgreed = androidx.lifecycle.C_2(false)
    private var passwordState: s0_2<String> = f1_2.f("", null, 2, null)
    private var emailState: s0_2<String> = f1_2.f("", null, 2, null)
    private var isButtonEnabled: s0_2<Boolean> = f1_2.f(false, null, 2, null)

    /**
     * The launcher is registered at construction time, because activity result registration must
     * happen before the fragment is started.
     */
    private val termsLauncher = registerForActivityResult(
        j.d_2()
    ) { result ->
        handleTermsResult(result)
    }

    fun RenderScreen(parentComposer: W.m_2, changed: Int) {
        val composer = parentComposer.i(912642557)
        composer.T(1808226955)
        // The bring-into-view requester is created once and remembered; both text fields share it
        // so the sheet can scroll a focused field above the keyboard.
        var requesterSlot = composer.B()
        val composerCompanion = W.m_2.a
        if (requesterSlot === composerCompanion.a()) {
            requesterSlot = androidx.compose.foundation.relocation.b_2.a()
            composer.t(requesterSlot)
        }
        val bringIntoViewRequester = requesterSlot as G.b_2
        composer.N()
        val focusManager = composer.o(k0_2.f()) as e_2

        // The saveable holder's init lambda returns the fragment's own passwordState, so the field
        // and isFormValid read the same state object.
        val savedPassword = g0.b_2.c(arrayOf<Any?>(), null, null, { passwordState }, composer, 8, 6) as s0_2<String>
        val savedEmail = g0.b_2.c(arrayOf<Any?>(), null, null, { emailState }, composer, 8, 6) as s0_2<String>
        val termsAgreedState = f0.b_2.a(termsAgreed, composer, 8)

        // The visibility flag is kept in the composer slot, so it survives recomposition but not
        // recreation of the view, and the password is hidden again afterwards.
        composer.T(1808236392)
        var visibilitySlot = composer.B()
        if (visibilitySlot === composerCompanion.a()) {
            visibilitySlot = f1_2.f(false, null, 2, null)
            composer.t(visibilitySlot)
        }
        val passwordVisible = visibilitySlot as s0_2<Boolean>
        composer.N()

        val visibilityIcon = if (passwordVisible.value) {
            composer.T(1808239295)
            val icon = L0.e_2.c(2131231078, composer, 0)
            composer.N()
            icon
        } else {
            composer.T(1808241947)
            val icon = L0.e_2.c(2131231077, composer, 0)
            composer.N()
            icon
        }

        // The slot caches the fragment's isButtonEnabled on first composition, so
        // handleTermsResult and the field callbacks update the same state that drives the button.
        composer.T(1808244609)
        var buttonSlot = composer.B()
        if (buttonSlot === composerCompanion.a()) {
            buttonSlot = isButtonEnabled
            composer.t(buttonSlot)
        }
        val buttonEnabled = buttonSlot as s0_2<Boolean>
        composer.N()

        val baseModifier = i_2.a_6
        val rootModifier = ModifierExtensions.screenContainer(
            androidx.compose.foundation.b_2.d(u_2.g(baseModifier, 0.0f, 1, null), L0.b_2.a(2131099765, composer, 0), null, 2, null)
        )
        val arrangement = D.b_2.a
        val verticalArrangement = arrangement.g()
        val alignment = j0.c_2.a
        val columnPolicy = g_2.a(verticalArrangement, alignment.k(), composer, 0)
        val columnHash = j_2.a(composer, 0)
        val columnLocals = composer.q()
        val columnModifier = j0.h_2.e(composer, rootModifier)
        val nodeFactory = I0.g_2.u1
        val columnConstructor = nodeFactory.a()
        // Composition requires an applier; if none is present, j_2.c is called before any node is
        // emitted.
        if (composer.k() == null) {
            j_2.c()
        }
        composer.G()
        if (composer.g()) {
            composer.M(columnConstructor)
        } else {
            composer.r()
        }
        val columnUpdater = u1_2.a(composer)
        u1_2.b(columnUpdater, columnPolicy, nodeFactory.c())
        u1_2.b(columnUpdater, columnLocals, nodeFactory.e())
        val setColumnHash = nodeFactory.b()
        // The composite key hash is written only when the node is new or the stored hash differs,
        // to avoid redundant updates on recomposition.
        if (columnUpdater.g() || columnUpdater.B() != columnHash) {
            columnUpdater.t(columnHash)
            columnUpdater.e(columnHash, setColumnHash)
        }
        u1_2.b(columnUpdater, columnModifier, nodeFactory.d())

        val titleText = L0.i_2.a(2131951960, composer, 0)
        val titleColor = L0.b_2.a(2131099778, composer, 0)
        val titleSize = w_2.f(18)
        val titleWeight = A_2.c.a()
        val textAlign = a1.j_2.b
        val titleAlign = textAlign.a()
        val titleModifier = q_2.l(u_2.g(baseModifier, 0.0f, 1, null), 0.0f, c1.h_2.h(24f), 0.0f, 0.0f, 13, null)
        val titleAlignment = a1.j_2.h(titleAlign)
        c0_2.b(titleText, titleModifier, titleColor, titleSize, null, titleWeight, null, 0L, null, titleAlignment, 0L, 0,
            false, 0, 0, null, null, composer, 199728, 0, 130512)

        val descriptionText = L0.i_2.a(2131951951, composer, 0)
        val descriptionColor = L0.b_2.a(2131099778, composer, 0)
        val descriptionSize = w_2.f(14)
        val descriptionAlign = textAlign.a()
        c0_2.b(descriptionText, q_2.j(u_2.g(baseModifier, 0.0f, 1, null), 0.0f, c1.h_2.h(8f), 1, null), descriptionColor,
            descriptionSize, null, null, null, 0L, null, a1.j_2.h(descriptionAlign), 0L, 0, false, 0, 0, null, null,
            composer, 3120, 0, 130544)

        val emailLabel = L0.i_2.a(2131951891, composer, 0)
        val emailLabelColor = L0.b_2.a(2131099778, composer, 0)
        val emailLabelSize = w_2.f(14)
        val padding = 12f
        c0_2.b(emailLabel, q_2.l(baseModifier, c1.h_2.h(padding), c1.h_2.h(padding), 0.0f, 0.0f, 12, null),
            emailLabelColor, emailLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
            3120, 0, 131056)

        val emailValue = savedEmail.value
        val keyboardTypes = V0.y_2.b
        val imeActions = V0.r_2.b
        val emailKeyboardOptions = x_2(0, null, keyboardTypes.c(), imeActions.d(), null, null, null, 115, null)
        // Next on the email keyboard moves focus onward to the password field.
        val emailKeyboardActions = J.w_2(null, null, { _: v_2 ->
            focusManager.e(androidx.compose.ui.focus.d_2.b.a())
        }, null, null, null, 59, null)
        val textFieldDefaults = F_2.a
        val emailFocusedColor = L0.b_2.a(2131099778, composer, 0)
        val emailUnfocusedColor = L0.b_2.a(2131099778, composer, 0)
        val emailColors = textFieldDefaults.d(emailFocusedColor, emailUnfocusedColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            null, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 0, 0, 0, 0, 3072, 2147483644, 4095)
        val emailFieldBase = u_2.g(baseModifier, 0.0f, 1, null)
        val fieldHorizontalPadding = c1.h_2.h(padding)
        val fieldVerticalPadding = 6f
        val emailFieldModifier = androidx.compose.foundation.relocation.b_2.b(
            q_2.i(emailFieldBase, fieldHorizontalPadding, c1.h_2.h(fieldVerticalPadding)), bringIntoViewRequester
        )
        // The state is written before isFormValid runs, because isFormValid reads emailState,
        // which savedEmail is expected to hold; reversing the order would validate the previous
        // text.
        val onEmailChange = { value: String ->
            savedEmail.value = value
            buttonEnabled.value = isFormValid()
        }
        G_2.a(emailValue, onEmailChange, emailFieldModifier, false, false, null, null, SignUpSheetSlots.emailPlaceholder(),
            null, null, null, null, null, false, null, emailKeyboardOptions, emailKeyboardActions, true, 0, 0, null, null,
            emailColors, composer, 12582912, 12779520, 0, 3964792)

        val passwordLabel = L0.i_2.a(2131951914, composer, 0)
        val passwordLabelColor = L0.b_2.a(2131099778, composer, 0)
        val passwordLabelSize = w_2.f(14)
        val passwordLabelModifier = q_2.l(baseModifier, c1.h_2.h(padding), c1.h_2.h(padding), 0.0f, 0.0f, 12, null)
        c0_2.b(passwordLabel, passwordLabelModifier, passwordLabelColor, passwordLabelSize, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)

        val passwordValue = savedPassword.value
        val passwordKeyboardOptions = x_2(0, null, keyboardTypes.f(), imeActions.b(), null, null, null, 115, null)
        // Done on the password keyboard clears focus, which hides the keyboard.
        val passwordKeyboardActions = J.w_2({ _: v_2 ->
            e_2.l(focusManager, false, 1, null)
        }, null, null, null, null, null, 62, null)
        val passwordColors = textFieldDefaults.d(L0.b_2.a(2131099778, composer, 0), L0.b_2.a(2131099778, composer, 0),
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 0, 0, 0, 0, 3072, 2147483644, 4095)
        val passwordTransformation: d0_2 = if (passwordVisible.value) d0_2.a.c() else K_2('\u0000', 1, null)
        val passwordFieldModifier = androidx.compose.foundation.relocation.b_2.b(
            q_2.i(u_2.g(baseModifier, 0.0f, 1, null), c1.h_2.h(padding), c1.h_2.h(fieldVerticalPadding)),
            bringIntoViewRequester
        )
        // Same ordering as the email handler: store the new password first, then re-evaluate the
        // button from the stored state.
        val onPasswordChange = { value: String ->
            savedPassword.value = value
            buttonEnabled.value = isFormValid()
        }
        val passwordPlaceholder = SignUpSheetSlots.passwordPlaceholder()
        // Icon button that toggles whether the password is shown in plain text
        val visibilityToggle = e0.c_2.d(-1578269471, true, { iconComposer: W.m_2, iconChanged: Int ->
            if ((iconChanged and 0xb) == 2 && iconComposer.j()) {
                iconComposer.J()
            } else {
                iconComposer.T(-144026084)
                // The toggle lambda is created once and cached, so recomposition does not allocate
                // a new click handler each time.
                var toggleSlot = iconComposer.B()
                if (toggleSlot === W.m_2.a.a()) {
                    toggleSlot = { passwordVisible.value = !passwordVisible.value }
                    iconComposer.t(toggleSlot)
                }
                val onToggle = toggleSlot as () -> Unit
                iconComposer.N()
                T.A_2.a(onToggle, null, false, null, null,
                    e0.c_2.d(-111979804, true, { contentComposer: W.m_2, contentChanged: Int ->
                        if ((contentChanged and 0xb) == 2 && contentComposer.j()) {
                            contentComposer.J()
                        } else {
                            T.B_2.a(visibilityIcon, L0.i_2.a(2131951965, contentComposer, 0), null, 0L,
                                contentComposer, 8, 12)
                        }
                    }, iconComposer, 54),
                    iconComposer, 196614, 30)
            }
        }, composer, 54)
        G_2.a(passwordValue, onPasswordChange, passwordFieldModifier, false, false, null, null, passwordPlaceholder, null,
            visibilityToggle, null, null, null, false, passwordTransformation, passwordKeyboardOptions,
            passwordKeyboardActions, true, 0, 0, null, null, passwordColors, composer, 817889280, 12779520, 0, 3947896)

        val rowArrangement = arrangement.f()
        val rowAlignment = alignment.i()
        val rowModifier = q_2.h(u_2.g(baseModifier, 0.0f, 1, null), c1.h_2.h(padding))
        val rowPolicy = D.E_2.b(rowArrangement, rowAlignment, composer, 54)
        val rowHash = j_2.a(composer, 0)
        val rowLocals = composer.q()
        val rowNodeModifier = j0.h_2.e(composer, rowModifier)
        val rowConstructor = nodeFactory.a()
        if (composer.k() == null) {
            j_2.c()
        }
        composer.G()
        if (composer.g()) {
            composer.M(rowConstructor)
        } else {
            composer.r()
        }
        val rowUpdater = u1_2.a(composer)
        u1_2.b(rowUpdater, rowPolicy, nodeFactory.c())
        u1_2.b(rowUpdater, rowLocals, nodeFactory.e())
        val setRowHash = nodeFactory.b()
        if (rowUpdater.g() || rowUpdater.B() != rowHash) {
            rowUpdater.t(rowHash)
            rowUpdater.e(rowHash, setRowHash)
        }
        u1_2.b(rowUpdater, rowNodeModifier, nodeFactory.d())

        // Comparing with true treats a null value from the observed termsAgreed state as
        // unchecked.
        val isChecked = termsAgreedState.value == true
        // The checked value passed in is ignored. The checkbox never sets termsAgreed itself, so
        // agreement can only come from the terms screen result, and tapping here only re-evaluates
        // the button.
        val onCheckedChange = { _: Boolean ->
            buttonEnabled.value = isFormValid()
        }
        val checkedColor = L0.b_2.a(2131099777, composer, 0)
        val palette = x0_2.b
        T.n_2.a(isChecked, onCheckedChange, null, false,
            T.l_2(checkedColor, palette.d(), palette.d(), palette.d(), palette.d(), palette.d(), palette.d(),
                L0.b_2.a(2131099755, composer, 0), L0.b_2.a(2131099755, composer, 0),
                L0.b_2.a(2131099755, composer, 0), L0.b_2.a(2131099755, composer, 0),
                L0.b_2.a(2131099755, composer, 0), null),
            null, composer, 0, 44)

        composer.T(-143942692)
        val termsBuilder = P0.d_2.a_2(0, 1, null)
        termsBuilder.k(L0.i_2.a(2131951950, composer, 0))
        val termsLinkColor = L0.b_2.a(2131099777, composer, 0)
        val decorations = a1.k_2.b
        val termsUnderline = decorations.d()
        val termsLinkStyle = B_2(termsLinkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
            termsUnderline, null, null, null, 61438, null)
        val termsStyles = P0.K_2(termsLinkStyle, null, null, null, 14, null)
        val termsListener = P0.i_2 { link -> openTermsOfService(link) }
        // The terms link annotation spans characters 0 to 4 of the terms text, so only that prefix
        // is tappable; it must be adjusted if the string resource changes length.
        termsBuilder.a(h_2.a_2("", termsStyles, termsListener), 0, 4)
        val termsText = termsBuilder.o()
        composer.N()
        c0_2.c(termsText, null, L0.b_2.a(2131099778, composer, 0), w_2.f(16), null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, null, composer, 3072, 0, 262130)
        composer.v()

        val buttonColors = T.c_2(L0.b_2.a(2131099777, composer, 0), palette.f(), palette.d(),
            L0.b_2.a(2131099755, composer, 0), null)
        val buttonShape = I.g_2.a(8)
        val borderWidth = c1.h_2.h(1f)
        val borderColor: Long
        // The border colour follows the enabled flag so a disabled button shows the muted outline
        // rather than the accent one.
        if (buttonEnabled.value) {
            composer.T(171466960)
            borderColor = L0.b_2.a(2131099777, composer, 0)
        } else {
            composer.T(171468531)
            borderColor = L0.b_2.a(2131099755, composer, 0)
        }
        composer.N()
        val border = y.h_2.a(borderWidth, borderColor)
        val enabled = buttonEnabled.value
        val buttonModifier = u_2.h(u_2.g(q_2.h(baseModifier, c1.h_2.h(padding)), 0.0f, 1, null), c1.h_2.h(48f))
        // Registration reads the current field values when the button is clicked, not values
        // captured at composition.
        T.f_2.b({ viewModel.register(savedEmail.value, savedPassword.value) }, buttonModifier, enabled, buttonShape,
            buttonColors, null, border, null, null, SignUpSheetSlots.submitButtonContent(), composer, 805306416, 416)

        composer.T(171485133)
        val noticeBuilder = P0.d_2.a_2(0, 1, null)
        val noticeText = L0.i_2.a(2131951953, composer, 0)
        noticeBuilder.k(noticeText)
        val noticeUrl = L0.i_2.a(2131952755, composer, 0)
        val noticeLinkColor = L0.b_2.a(2131099777, composer, 0)
        val noticeUnderline = decorations.d()
        val noticeLinkStyle = B_2(noticeLinkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
            noticeUnderline, null, null, null, 61438, null)
        val noticeStyles = P0.K_2(noticeLinkStyle, null, null, null, 14, null)
        // The URL annotation covers the whole notice string, from 0 to its length.
        noticeBuilder.b(h_2.b_2(noticeUrl, noticeStyles, null, 4, null), 0, noticeText.length)
        val notice = noticeBuilder.o()
        composer.N()
        val noticeSize = w_2.f(16)
        val noticeAlign = textAlign.a()
        c0_2.c(notice, q_2.l(u_2.g(baseModifier, 0.0f, 1, null), 0.0f, c1.h_2.h(padding), 0.0f, 0.0f, 13, null), 0L,
            noticeSize, null, null, null, 0L, null, a1.j_2.h(noticeAlign), 0L, 0, false, 0, 0, null, null, null,
            composer, 3120, 0, 261620)

        composer.T(171520253)
        val exchangeBuilder = P0.d_2.a_2(0, 1, null)
        val exchangeText = L0.i_2.a(2131951952, composer, 0)
        exchangeBuilder.k(exchangeText)
        val exchangeLinkColor = L0.b_2.a(2131099777, composer, 0)
        val exchangeUnderline = decorations.d()
        val exchangeLinkStyle = B_2(exchangeLinkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
            exchangeUnderline, null, null, null, 61438, null)
        val exchangeStyles = P0.K_2(exchangeLinkStyle, null, null, null, 14, null)
        val exchangeListener = P0.i_2 { link -> showExchangeSheet(link) }
        // The exchange link covers the whole exchange string; tapping anywhere on it opens the
        // exchange sheet.
        exchangeBuilder.a(h_2.a_2("", exchangeStyles, exchangeListener), 0, exchangeText.length)
        val exchange = exchangeBuilder.o()
        composer.N()
        val exchangeSize = w_2.f(16)
        val exchangeAlign = textAlign.a()
        c0_2.c(exchange, q_2.h(u_2.g(baseModifier, 0.0f, 1, null), c1.h_2.h(padding)), 0L, exchangeSize, null, null,
            null, 0L, null, a1.j_2.h(exchangeAlign), 0L, 0, false, 0, 0, null, null, null, composer, 3120, 0, 261620)

        val notesTitle = L0.i_2.a(2131951957, composer, 0)
        val notesTitleSize = w_2.f(16)
        val notesTitleColor = L0.b_2.a(2131099779, composer, 0)
        val notesTitleBase = u_2.g(baseModifier, 0.0f, 1, null)
        val notesTitleHorizontal = c1.h_2.h(padding)
        val smallPadding = 4f
        c0_2.b(notesTitle, q_2.i(notesTitleBase, notesTitleHorizontal, c1.h_2.h(smallPadding)), notesTitleColor,
            notesTitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)

        // Gradient divider under the notes heading
        androidx.compose.foundation.layout.e_2.a(
            androidx.compose.foundation.b_2.b(
                u_2.h(q_2.j(u_2.g(baseModifier, 0.0f, 1, null), c1.h_2.h(10f), 0.0f, 2, null), c1.h_2.h(2f)),
                n0_2.a_2.c(n0_2.b, listOf(x0_2.g(L0.b_2.a(2131099779, composer, 0)), x0_2.g(palette.d())), 0.0f,
                    0.0f, 0, 14, null),
                null, 0.0f, 6, null),
            composer, 0)

        val firstNote = L0.i_2.a(2131951958, composer, 0)
        val firstNoteBase = u_2.g(baseModifier, 0.0f, 1, null)
        val firstNoteTop = c1.h_2.h(padding)
        NoteText(firstNote, q_2.k(firstNoteBase, c1.h_2.h(padding), firstNoteTop, c1.h_2.h(padding),
            c1.h_2.h(smallPadding)), composer, 512, 0)
        val secondNote = L0.i_2.a(2131951955, composer, 0)
        val secondNoteBase = u_2.g(baseModifier, 0.0f, 1, null)
        val secondNoteTop = c1.h_2.h(smallPadding)
        NoteText(secondNote, q_2.k(secondNoteBase, c1.h_2.h(padding), secondNoteTop, c1.h_2.h(padding),
            c1.h_2.h(smallPadding)), composer, 512, 0)
        val thirdNote = L0.i_2.a(2131951954, composer, 0)
        val thirdNoteBase = u_2.g(baseModifier, 0.0f, 1, null)
        val thirdNoteTop = c1.h_2.h(smallPadding)
        NoteText(thirdNote, q_2.k(thirdNoteBase, c1.h_2.h(padding), thirdNoteTop, c1.h_2.h(padding),
            c1.h_2.h(padding)), composer, 512, 0)
        composer.v()
        // Re-runs this screen with the same arguments when the scope is invalidated
        composer.l()?.a { restartComposer: W.m_2, _: Int ->
            RenderScreen(restartComposer, H0_2.a(changed or 1))
        }
    }

    private fun NoteText(note: String, modifier: i_2?, parentComposer: W.m_2, changed: Int, defaults: Int) {
        val composer = parentComposer.i(-597562802)
        var dirty: Int
        // Bits of defaults mark omitted arguments; bits of changed record whether an argument is
        // already known stable, so composer.S is consulted only when that is unknown.
        if ((defaults and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.S(note)) 4 else 2)
        } else {
            dirty = changed
        }
        val modifierDefaulted = defaults and 2
        var resolvedModifier: i_2?
        if (modifierDefaulted != 0) {
            dirty = dirty or 0x30
            resolvedModifier = modifier
        } else if ((changed and 0x70) == 0) {
            resolvedModifier = modifier
            dirty = dirty or (if (composer.S(modifier)) 32 else 16)
        } else {
            resolvedModifier = modifier
        }
        // The 0x5b mask with result 18 means neither argument changed, so the body is skipped when
        // the composer allows it.
        if ((dirty and 0x5b) == 18 && composer.j()) {
            composer.J()
        } else {
            // An omitted modifier falls back to the empty modifier i_2.a_6.
            resolvedModifier = if (modifierDefaulted != 0) i_2.a_6 else resolvedModifier
            composer.T(1084586066)
            val builder = P0.d_2.a_2(0, 1, null)
            val bullet = L0.i_2.a(2131951956, composer, 0)
            val bulletStyle = builder.n(B_2(L0.b_2.a(2131099779, composer, 0), 0L, null, null, null, null, null, 0L,
                null, null, null, 0L, null, null, null, null, 65534, null))
            // The try/finally pops each style even if appending fails, keeping the builder's push
            // and pop calls balanced.
            try {
                builder.k(bullet)
            } finally {
                builder.m(bulletStyle)
            }
            val noteStyle = builder.n(B_2(L0.b_2.a(2131099778, composer, 0), 0L, null, null, null, null, null, 0L,
                null, null, null, 0L, null, null, null, null, 65534, null))
            try {
                builder.k(note)
            } finally {
                builder.m(noteStyle)
            }
            val text = builder.o()
            composer.N()
            c0_2.c(text, resolvedModifier, 0L, w_2.f(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, null, composer, (dirty and 0x70) or 0xc00, 0, 262132)
        }
        val scope = composer.l()
        if (scope != null) {
            val finalModifier = resolvedModifier
            scope.a { restartComposer: W.m_2, _: Int ->
                NoteText(note, finalModifier, restartComposer, H0_2.a(changed or 1), defaults)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is initialised before the completion observer is attached, so any state
        // it emits is delivered to an initialised model.
        viewModel.initialize(DateFormatter.from(this))

        // Observation is tied to this fragment's lifecycle, so no callbacks arrive after it is
        // destroyed.
        viewModel.getRegistrationCompleted().i(this) { registrationState ->
            onRegistrationState(registrationState)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Expansion waits for the show callback because the bottom sheet view only exists once
            // the dialog is shown.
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
        return ComposeView(requireContext()).apply {
            setContent(e0.c_2.b(-143095428, true) { composer: W.m_2, changed: Int ->
                if ((changed and 0xb) == 2 && composer.j()) {
                    composer.J()
                } else {
                    RenderScreen(composer, 8)
                }
            })
        }
    }

    private fun openTermsOfService(link: h_2) {
        val intent = Intent(requireActivity(), TermsOfServiceActivity::class.java)
        termsLauncher.a(intent)
    }

    private fun showExchangeSheet(link: h_2) {
        ExchangeBottomSheet().show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Any emitted value, including null, is treated as success; both analytics events are logged
     * and then the check-email dialog is shown.
     */
    private fun onRegistrationState(registrationState: Any?) {
        (requireActivity() as BaseActivity).getAnalyticsTracker()
            .logEvent(AnalyticsEvent.AuthenticationEmailSendComplete)
        (requireActivity() as BaseActivity).getAnalyticsTracker()
            .logEvent(AnalyticsEvent.UserTemporaryRegistrationComplete)
        showCheckEmailDialog()
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )?.apply {
            BottomSheetBehavior.q0(this).apply {
                // 90% of the window height
                R0((getWindowHeight() * 0.9).toInt())
                W0(4)
            }
        }
    }

    private fun getWindowHeight(): Int {
        val metrics = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return metrics.run {
            // From API 30 the current window metrics are used; older versions use the real display
            // metrics, which include system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                currentWindowMetrics.bounds.height()
            } else {
                DisplayMetrics().also { defaultDisplay.getRealMetrics(it) }.heightPixels
            }
        }
    }

    /**
     * All three conditions must hold: non-empty password, non-empty email, and termsAgreed holding
     * exactly true. Whitespace-only input counts as non-empty, and a null value in termsAgreed
     * counts as not agreed.
     */
    private fun isFormValid(): Boolean {
        return passwordState.value.isNotEmpty() &&
                emailState.value.isNotEmpty() &&
                termsAgreed.f() == true
    }

    private fun showCheckEmailDialog() {
        // If the fragment manager has already saved its state, the dialog is skipped rather than
        // shown after state loss, but the sheet is still dismissed.
        requireActivity().supportFragmentManager.takeIf { !it.S0() }
            ?.let {
                SurveyDialogFragment.newInstance(
                    dialogTitle = "\u30e1\u30fc\u30eb\u3092\u3054\u78ba\u8a8d\u4e0b\u3055\u3044\uff01",
                    dialogMessage = "\u3054\u6307\u5b9a\u306e\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9\u5b9b\u306b\n\u30e1\u30fc\u30eb\u3092\u9001\u4fe1\u3057\u307e\u3057\u305f\u3002",
                    variant = dialogVariant
                ).run {
                    // The dialog cannot be cancelled, so the user must acknowledge it explicitly.
                    isCancelable = false
                    show(it, null)
                }
            }
        // Dismissal happens after the dialog has been queued on the activity's manager, so the
        // dialog outlives this sheet.
        dismiss()
    }

    private fun handleTermsResult(result: ActivityResult?) {
        // Only a RESULT_OK return from the terms screen counts as agreement; a cancelled or null
        // result leaves termsAgreed unchanged, so backing out of the terms screen never enables
        // the button.
        if (result != null && result.d() == Activity.RESULT_OK) {
            termsAgreed.o(true)
            // The button state is recomputed here because termsAgreed changed outside any text
            // field callback; without this line the button would stay disabled until the next
            // keystroke even with both fields filled.
            isButtonEnabled.value = isFormValid()
        }
    }

}
