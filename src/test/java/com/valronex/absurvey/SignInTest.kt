/*
 * Walks sign-up, login and token paths from the app's start against a server that the shared
 * AppRun provides. Dialogs are found among the screen's DialogFragments and identified by their
 * "title" argument. The Compose entry screen is driven through its semantics tree: the first view
 * that is a RootForTest is found under the decor view, and its unmerged nodes are walked in tree
 * order. Nodes are then clicked by label, or filled in order. After each click or edit, run.idle()
 * lets the posted work settle before anything is checked.
 */
package com.valronex.absurvey

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.AppPreference
import app.exchange.AuthErrorDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.valronex.absurvey.scenes.RegenerateAppTokenActivity
import com.valronex.absurvey.scenes.StartActivity
import com.valronex.absurvey.scenes.create_or_login.CreateOrLoginActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.scenes.user.UserLoginActivity
import com.valronex.absurvey.scenes.user.UserRegisterActivity
import guide.GuideDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signup.EmailSignUpSheet

/** Sign-in from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * A fresh AppRun per test method, ended by stop() after each one.
     */
    private val run = AppRun().start()

    @After
    fun stop() = run.stop()

    /**
     * Every DialogFragment the activity's fragment manager holds, in the order the manager lists
     * them.
     */
    private fun dialogs(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    // The title of the first dialog the screen shows, once it shows one
    private fun dialogTitle(activity: FragmentActivity): String? {
        run.waitFor { dialogs(activity).isNotEmpty() }
        // Null when the first dialog has no arguments or no "title" string.
        return dialogs(activity).firstOrNull()?.arguments?.getString("title")
    }

    /**
     * Presses the positive button of the AlertDialog the fragment shows; this fails with a cast
     * error if the fragment's dialog is not an AlertDialog.
     */
    private fun clickPositive(dialog: DialogFragment) {
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run.idle()
    }

    /**
     * Needs the view to exist; a missing id fails on the null assertion.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        // Idling after the click lets the work the click posts run before the caller asserts.
        run.idle()
    }

    // The Compose screen's semantics nodes (no compose ui-test on the classpath)
    private fun composeNodes(activity: Activity): List<SemanticsNode> {
        // Depth-first search for the Compose host view; the first match in child order wins.
        fun root(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val all = mutableListOf<SemanticsNode>()
        // Pre-order walk, so each parent is listed before its children.
        fun walk(n: SemanticsNode) { all.add(n); n.children.forEach(::walk) }
        // Throws if the screen holds no Compose host.
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    /**
     * A node's own Text values followed by those of all its descendants, so a button whose label
     * sits in a child node still carries it.
     */
    private fun SemanticsNode.texts(): List<String> =
        (if (config.contains(SemanticsProperties.Text)) config[SemanticsProperties.Text].map { it.text } else emptyList()) +
            children.flatMap { it.texts() }

    private fun composeClick(activity: Activity, label: String) {
        // The first clickable node, in pre-order, whose texts include the label; an outer
        // clickable that wraps the label is found before an inner one.
        composeNodes(activity).first { it.config.contains(SemanticsActions.OnClick) && label in it.texts() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        run.idle()
    }

    private fun composeFields(activity: Activity, vararg values: String) {
        // Text fields get the values in tree order; zip stops at the shorter list, so extra fields
        // stay untouched and extra values are dropped. On the entry screen this puts the mail
        // first and the password second.
        composeNodes(activity).filter { it.config.contains(SemanticsActions.SetText) }
            .zip(values).forEach { (node, value) -> node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)) }
        run.idle()
    }

    @Test
    fun registerNewAccountShowsTheConfirmationMail() {
        val form = run.registerFormFromTheStart()
        form.type(R.id.mail, "new@example.com")
        form.type(R.id.password, "abc12345")
        form.click(R.id.register_button)
        // The sign-up confirmation dialog's title shows that the server accepted the new account.
        assertEquals("メールをご確認下さい！", dialogTitle(form))
    }

    @Test
    fun logInFromTheRegisterForm() {
        // The account exists on the server before the form is used; its public token is what a
        // successful login must store.
        val publicToken = run.server.registerMember("member@example.com", "abc12345")
        val form = run.registerFormFromTheStart()
        form.click(R.id.login_button)

        // The register form's login button starts the login screen; it is opened from that intent.
        val login = run.open<UserLoginActivity>(run.nextStarted()!!)
        login.type(R.id.mail, "member@example.com")
        login.type(R.id.password, "abc12345")
        login.click(R.id.login_button)
        assertEquals("ユーザー認証完了", dialogTitle(login))
        // The stored user now carries the member's public key, not the one from the first launch.
        assertEquals(publicToken, run.users.load()!!.publicKey)
        clickPositive(dialogs(login).first())
        // Confirming the dialog finishes the login screen with RESULT_OK for the screen that
        // started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun logInOnTheEntryScreenRegistersTheTokenFirst() {
        // With the terms already accepted, the launch goes straight to the entry screen.
        AppPreference(run.app).setAcceptTermsOfUse(true)
        val publicToken = run.server.registerMember("entry@example.com", "abc12345")
        val entry = run.launch() as CreateOrLoginActivity
        // The launch registers an app token first; the login below waits for it, since it needs a
        // signed-in token.
        run.waitFor { run.users.isLoggedIn() }

        composeFields(entry, "entry@example.com", "abc12345")
        composeClick(entry, "ログイン")
        assertEquals("ユーザー認証完了", dialogTitle(entry))
        assertEquals(publicToken, run.users.load()!!.publicKey)
        clickPositive(dialogs(entry).first())
        // After the dialog is confirmed, the entry screen starts home.
        assertEquals(MainActivity::class.java.name, run.nextStarted()!!.component!!.className)
    }

    @Test
    fun signUpLinkOpensTheGuideThenTheSignUpSheet() {
        AppPreference(run.app).setAcceptTermsOfUse(true)
        val entry = run.launch() as CreateOrLoginActivity
        composeClick(entry, "新規登録")
        // Tapping the sign-up link shows exactly one dialog, the guide.
        val guide = dialogs(entry).single() as GuideDialogFragment
        clickPositive(guide)
        // Confirming the guide adds the sign-up sheet, and the sheet has its view created.
        assertNotNull(entry.supportFragmentManager.fragments.filterIsInstance<EmailSignUpSheet>().single().view)
    }

    @Test
    fun mailAuthLinkLogsInAndOpensHome() {
        run.signIn()
        val publicToken = run.server.registerMember("mo@example.com", "abc12345")
        // A login mail link for the registered account, sent to StartActivity as a view intent.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example/contents/account/login/mailauth?mo_account=mo@example.com"))
            .setClass(run.app, StartActivity::class.java)
        // Only StartActivity: when the login answers at once, launch() would already follow on to home
        run.open<StartActivity>(link)
        // StartActivity logs in with the link's account, then starts home.
        assertEquals(MainActivity::class.java.name, run.waitForStarted().component!!.className)
        assertEquals(publicToken, run.users.load()!!.publicKey)
    }

    @Test
    fun oldTokenIsRegeneratedThenHomeOpens() {
        run.signIn()
        // The token from the first sign-in, kept so that it can be told apart from the regenerated
        // one.
        val oldToken = run.users.load()!!.appToken
        Thread.sleep(5)
        // This version was installed after the token was saved
        app.core.AppPreference(run.app).appVersionCurrentInstallTime = System.currentTimeMillis()
        run.open<Activity>(run.app.packageManager.getLaunchIntentForPackage(run.app.packageName)!!)
        // The regenerate screen is opened from the intent the launcher screen started.
        run.open<RegenerateAppTokenActivity>(run.nextStarted()!!)
        assertEquals(MainActivity::class.java.name, run.waitForStarted().component!!.className)
        // Regeneration replaced the stored app token.
        assertNotEquals(oldToken, run.users.load()!!.appToken)
    }

    @Test
    fun unknownTokenOnRegenerateShowsTheAuthError() {
        // Saves a token the server has never issued.
        run.users.save("unknown-token", "", 1)
        Thread.sleep(5)
        // The launch is expected to land on the regenerate screen.
        val screen = run.launch() as RegenerateAppTokenActivity
        // The server rejects the token; the screen shows the error dialog tagged with the
        // fragment's class name.
        run.waitFor { screen.supportFragmentManager.findFragmentByTag(AuthErrorDialogFragment::class.java.name) != null }
        assertNotNull(screen.supportFragmentManager.findFragmentByTag(AuthErrorDialogFragment::class.java.name))
    }

    @Test
    fun emptyOrMalformedMailAndShortPasswordShowValidationMessages() {
        val form = run.registerFormFromTheStart()
        val mail = form.findViewById<EditText>(R.id.mail)!!
        val password = form.findViewById<EditText>(R.id.password)!!
        fun error(id: Int) = form.findViewById<TextInputLayout>(id)!!.error?.toString()

        // Moving focus from mail to password checks the empty mail field.
        mail.requestFocus(); password.requestFocus()
        assertEquals(form.getString(R.string.invalid_email_null), error(R.id.mail_layout))
        // Focus is cycled again so that the new, malformed text is checked.
        mail.setText("not-a-mail"); mail.requestFocus(); password.requestFocus()
        assertEquals(form.getString(R.string.invalid_email_incorrect), error(R.id.mail_layout))
        // Moving focus away from the 3-character password checks its length.
        password.setText("abc"); mail.requestFocus()
        assertEquals(form.getString(R.string.invalid_password_length), error(R.id.password_layout))
    }
}
