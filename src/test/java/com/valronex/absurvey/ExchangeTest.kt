/*
 * Exercises point exchange end to end with Robolectric against the AppRun test server, and each
 * test starts signed in past the tutorial. openDetail goes from MainActivity's continue button to
 * MyPageDetailActivity, clicks the Compose option whose text holds a label, and builds
 * ExchangeDetailActivity from the started intent. The detail screen's exchange button changes with
 * the member's state: registration, identity check, or enough points. Results of screens it starts
 * for a result are delivered through returnResult, and server points are set before the screen
 * opens and read back through SurveyApi afterwards.
 */
package com.valronex.absurvey

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.account.SurveyApi
import app.databinding.FormToolbarBinding
import com.valronex.absurvey.dto.response.PointResponse
import com.valronex.absurvey.scenes.exchange.ExchangeDetailActivity
import com.valronex.absurvey.scenes.exchange.ExchangeFinishActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.scenes.user.UserAuthenticationActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Point exchange from the app's start: options, detail and apply (register / identity check / confirm), finish. */
@RunWith(RobolectricTestRunner::class)
class ExchangeTest {

    /**
     * Each test instance gets its own started, signed-in AppRun, which tearDown stops.
     */
    private val run = AppRun().start().signInPastTutorial()

    @After
    fun tearDown() = run.stop()

    @Test
    fun exchangeWithEnoughPointsLowersPointsAndShowsFinish() {
        // Registering the member makes the detail screen offer the identity check instead of the
        // registration link.
        run.server.registerAccount(run.appId, "mika@example.com", "abc12345")
        // 1000 points cover the 100 Pt option used below.
        run.server.creditPoints(run.appId, 1000)
        val detail = openDetail("PeXポイント")

        // Registered, enough points: the identity check comes first; its screen answers RESULT_OK
        // when it passes (identityCheckPassesAndTheButtonTurnsToExchange runs that screen)
        exchangeButton(detail.get()).performClick()
        // The shadow records intents started for a result, and taking the next one removes it from
        // that record.
        val authIntent = shadowOf(detail.get()).nextStartedActivityForResult.intent
        assertEquals(UserAuthenticationActivity::class.java.name, authIntent.component!!.className)
        returnResult(detail, authIntent, Activity.RESULT_OK)
        // The button switches to the exchange label only after the detail screen has handled the
        // passed check.
        waitFor { exchangeButton(detail.get()).text.toString() == "交換する" }

        exchangeButton(detail.get()).performClick()
        // Idle lets the confirmation dialog fragment be added before dialogOf looks for it.
        run.idle()
        (dialogOf(detail.get()) as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val finish = run.open<ExchangeFinishActivity>(run.waitForStarted(ExchangeFinishActivity::class.java)!!)

        // 1000 credited minus the 100 Pt option leaves 900 on the server.
        assertEquals(900, serverPoints())
        // The finish screen's header repeats the points spent and the yen amount received.
        assertEquals("100PtをPeXポイント100円分に交換しました。", finish.requireViewById<android.widget.TextView>(R.id.headertitleappointment).text.toString())
    }

    @Test
    fun identityCheckPassesAndTheButtonTurnsToExchange() {
        run.server.registerAccount(run.appId, "mika@example.com", "abc12345")
        run.server.creditPoints(run.appId, 1000)
        val detail = openDetail("PeXポイント")

        val button = exchangeButton(detail.get())
        // Before the check, the button offers the identity check.
        assertEquals("本人確認を行う", button.text.toString())
        button.performClick()
        val authIntent = shadowOf(detail.get()).nextStartedActivityForResult.intent
        val auth = run.open<UserAuthenticationActivity>(authIntent)
        // The form's root is the first child of the content view, so the binding is attached
        // there.
        val form = FormToolbarBinding.bind((auth.requireViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        form.passwordInput.setText("abc12345")
        form.emailInput.setText("19900101")
        form.submitButton.performClick()
        // The check's answer arrives asynchronously, as a dialog.
        waitFor { dialogOf(auth) != null }
        assertEquals(auth.getString(R.string.otherwise_message), dialogOf(auth)!!.requireViewById<android.widget.TextView>(android.R.id.message).text.toString())
        dialogOf(auth)!!.dismiss()
        run.idle()

        // After the dismiss, the screen is finishing and has set RESULT_OK.
        assertTrue(auth.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        // The code handed back is the one the authentication screen set, not a constant.
        returnResult(detail, authIntent, shadowOf(auth).resultCode)
        waitFor { exchangeButton(detail.get()).text.toString() == "交換する" }
        // With 1000 points the button is enabled once it turns to exchange.
        assertTrue(exchangeButton(detail.get()).isEnabled)
    }

    @Test
    fun tooFewPointsKeepsTheButtonDisabled() {
        run.server.registerAccount(run.appId, "mika@example.com", "abc12345")
        run.server.creditPoints(run.appId, 400)
        val detail = openDetail("応募チケット")

        val button = exchangeButton(detail.get())
        assertFalse(button.isEnabled)
        // With 400 points the message asks for 600 more, so the option this item needs costs 1000
        // Pt.
        assertEquals("あと600Ptで交換可能", detail.get().requireViewById<android.widget.TextView>(R.id.messageText).text.toString())
    }

    @Test
    fun checkedOptionTheBalanceNoLongerCoversDisablesTheButton() {
        run.server.registerAccount(run.appId, "mika@example.com", "abc12345")
        run.server.creditPoints(run.appId, 3000)
        val detail = openDetail("応募チケット")
        exchangeButton(detail.get()).performClick()
        // The identity check is answered RESULT_OK at once, without opening its screen.
        returnResult(detail, shadowOf(detail.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK)
        val options = detail.get().requireViewById<RadioGroup>(R.id.radioGroup)
        // Option 1 becomes enabled only after the balance has loaded; 3000 points can afford it.
        waitFor { options.getChildAt(1)?.isEnabled == true }
        (options.getChildAt(1) as RadioButton).performClick()
        assertTrue(exchangeButton(detail.get()).isEnabled)

        // The balance falls below the checked 3000 Pt option; the screen fetches it again on resume
        run.server.creditPoints(run.appId, -2000, "Exchange")
        // Subtracting 2000 leaves 1000, and the resume makes the screen fetch the balance again.
        detail.pause().resume()
        waitFor { !options.getChildAt(1).isEnabled }
        // The screen unchecks the option it no longer enables and turns the button off.
        assertFalse((options.getChildAt(1) as RadioButton).isChecked)
        assertFalse(exchangeButton(detail.get()).isEnabled)
    }

    @Test
    fun unregisteredUserIsSentToRegistration() {
        // No account is registered, so the member stays unregistered.
        run.server.creditPoints(run.appId, 1000)
        val detail = openDetail("PeXポイント")

        val button = exchangeButton(detail.get())
        assertEquals("アンケートモニター設定", button.text.toString())
        button.performClick()
        var browser: Intent? = null
        // The registration page is started through the application, so the application's shadow is
        // polled instead of the activity's.
        waitFor { browser = shadowOf(run.app).nextStartedActivity; browser != null }
        val url = browser!!.dataString!!
        // The redirect URL must end with the URL-encoded registration form path as its url
        // parameter.
        assertTrue(url, url.contains("/auth-redirect/?token=") && url.endsWith("url=%2Fmonitor%2Fregistration%2Fform.php"))
    }

    // From the start through MainActivity's exchange button and the option list to one option's detail screen
    private fun openDetail(label: String): ActivityController<ExchangeDetailActivity> {
        val main = run.launch() as MainActivity
        // The continue button is enabled only once home has loaded its data.
        waitFor { main.binding.continueButton.isEnabled }
        main.binding.continueButton.performClick()
        val exchange = run.open<FragmentActivity>(run.waitForStarted(MyPageDetailActivity::class.java)!!)
        // The option list is Compose, so the test polls for a clickable node with the label and
        // then invokes its OnClick action directly.
        waitFor { clickable(exchange, label) != null }
        clickable(exchange, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = run.nextStarted()!!
        assertEquals(ExchangeDetailActivity::class.java.name, intent.component!!.className)
        // The test builds this screen itself so it holds the controller and can drive its
        // lifecycle.
        val detail = Robolectric.buildActivity(ExchangeDetailActivity::class.java, intent).setup()
        // A non-empty message shows the detail screen has applied the server's state.
        waitFor { detail.get().requireViewById<android.widget.TextView>(R.id.messageText).text.isNotEmpty() }
        return detail
    }

    // The result of a screen started for a result comes back to the detail screen, which then resumes
    private fun returnResult(detail: ActivityController<ExchangeDetailActivity>, intent: Intent, resultCode: Int) {
        // The activity is stopped the way it would be while the started screen is in front;
        // receiveResult delivers the result, and the restart brings it back.
        detail.pause().stop()
        shadowOf(detail.get()).receiveResult(intent, resultCode, null)
        detail.restart().start().resume()
    }

    private fun exchangeButton(activity: Activity) = activity.requireViewById<Button>(R.id.exchangeButton)

    /**
     * Searches top-level fragments and one level of their children, and gives the first
     * DialogFragment's dialog, or null.
     */
    private fun dialogOf(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }
        .filterIsInstance<DialogFragment>().firstOrNull()?.dialog

    /**
     * Reads the balance from the API's first emission, cast to PointResponse.
     */
    private fun serverPoints() = runBlocking {
        GlobalContext.get().get<SurveyApi>().requestSurveyResult().first() as PointResponse
    }.point

    // The clickable Compose node whose merged text holds the given text
    private fun clickable(activity: Activity, text: String): SemanticsNode? =
        run.composeNodes(activity.window.decorView).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) }
        }

    /**
     * Fails the test with "timed out" if the condition never holds within run.waitFor's limit.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue("timed out", run.waitFor(100, condition))
}
