/*
 * Covers the gacha tab through Robolectric and the AppRun test server. Each test credits poketama,
 * and gachaTab launches MainActivity, waits for the count and switches to the tab. Compose nodes
 * are found by text or content description and clicked by invoking their OnClick action. A draw
 * starts GartaviaExecActivity with the prize label and number as extras, and the test opens that
 * screen itself.
 */
package com.valronex.absurvey

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.account.PointExchangeApi
import com.valronex.absurvey.dto.response.ExecuteGartaViaResponse
import com.valronex.absurvey.scenes.gartavia.GartaviaExecActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The gacha tab from the app's start: a draw and its prize, the count rule, the history. */
@RunWith(RobolectricTestRunner::class)
class GachaTest {

    private val run = AppRun().start().signInPastTutorial()

    @After
    fun tearDown() = run.stop()

    @Test
    fun drawWithEnoughPoketamaShowsPrizeAndLowersCount() {
        // 12 poketama are enough for one draw of 10.
        run.server.creditPoketama(run.appId, 12)
        val main = gachaTab()

        click(main, run.app.getString(R.string.button_text_play))
        val intent = run.waitForStarted(GartaviaExecActivity::class.java)!!
        // After the draw, 12 − 10 = 2 remain.
        assertEquals(2, main.lastPoketama)
        val label = intent.getStringExtra("PrizeLabel")!!
        // The label is built from the prize number, so PrizeNo 3 must come with "Prize 3".
        assertEquals("Prize ${intent.getIntExtra("PrizeNo", 0)}", label)

        val exec = run.open<GartaviaExecActivity>(intent)
        // Back is blocked; the button skips the animation, then shows the prize, then finishes
        exec.onBackPressedDispatcher.onBackPressed()
        assertFalse(exec.isFinishing)
        click(exec, run.app.getString(R.string.common_button_cd))
        // After the first press, the prize label is on screen.
        assertNotNull(node(exec, label))
        click(exec, run.app.getString(R.string.common_button_cd))
        assertTrue(exec.isFinishing)
    }

    @Test
    fun countUnderTenKeepsPlayDisabled() {
        run.server.creditPoketama(run.appId, 9)
        val main = gachaTab()

        val play = node(main, run.app.getString(R.string.button_text_play))!!
        // With 9, below 10, the play node carries the Disabled property and the profile button is
        // off.
        assertTrue(play.config.contains(SemanticsProperties.Disabled))
        assertFalse(main.binding.profilePicImageButton.isEnabled)
        // Invoking the action anyway must start no screen.
        play.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        run.idle()
        assertNull(run.nextStarted())
    }

    @Test
    fun historyListsTheDraw() {
        run.server.creditPoketama(run.appId, 10)
        // A draw is made through the API before the tab opens; its label and points are what the
        // history must list.
        val draw = runBlocking { GlobalContext.get().get<PointExchangeApi>().fetchSummary().first() as ExecuteGartaViaResponse }
        val main = gachaTab()

        click(main, run.app.getString(R.string.link_title_gartavia_history))
        val history = run.open<MyPageDetailActivity>(run.waitForStarted(MyPageDetailActivity::class.java)!!)
        // The history row joins the label and points with a full-width space.
        waitFor { node(history, "${draw.prizeLabel}　${draw.prizePoint} points") != null }
    }

    // From the start to the gacha tab, once MainActivity knows the poketama count
    private fun gachaTab(): MainActivity {
        val main = run.launch() as MainActivity
        // The count is null until MainActivity has received it.
        waitFor { main.lastPoketama != null }
        main.requireViewById<View>(R.id.menu_gartavia).performClick()
        waitFor { node(main, run.app.getString(R.string.button_text_play)) != null }
        return main
    }

    private fun click(activity: Activity, text: String) {
        // Waits until the node exists and has a click action, then looks it up again, since the
        // tree is read anew on each call.
        waitFor { node(activity, text)?.config?.getOrNull(SemanticsActions.OnClick) != null }
        node(activity, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        run.idle()
    }

    // The Compose node (merged) whose text or content description holds the given text
    private fun node(activity: Activity, text: String): SemanticsNode? =
        run.composeNodes(activity.window.decorView).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } ||
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.contains(text) }
        }

    /**
     * Polls with a limit of 50, half the one ExchangeTest uses, and fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue("timed out", run.waitFor(50, condition))
}
