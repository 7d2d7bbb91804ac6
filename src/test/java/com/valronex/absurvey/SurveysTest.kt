/*
 * Drives the Surveys tab as a user would, against the test server: the survey list, light surveys
 * answered by circle or image card, the point and result screens, comments, reports, ranks and
 * survey ideas. Each test builds its member on run.server, launches through followToMain, and
 * moves from screen to screen with started, which takes the next started intent, checks its class
 * and opens it with run.open. waitFor polls for about 5 s in real time and moves the main looper's
 * clock forward 100 ms each round, and it returns its outcome, so callers assert it. Ad outcomes
 * are counted from the analytics log through adRetries.
 */
package com.valronex.absurvey

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.database.AppDatabaseProvider
import app.model.HomeTab
import app.mypage.MyPageFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valronex.absurvey.scenes.survey.LightSurveyAnswerResultActivity
import com.valronex.absurvey.scenes.survey.LightSurveyCircleAnswerActivity
import com.valronex.absurvey.scenes.survey.LightSurveyImageAnswerActivity
import com.valronex.absurvey.scenes.survey.LightSurveyCommentReportActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.scenes.survey.PointGetActivity
import com.valronex.absurvey.scenes.survey.PoketamaGetInterstitialActivity
import com.valronex.absurvey.scenes.survey.SurveyApplyConfirmActivity
import com.valronex.absurvey.scenes.survey.SurveyApplyCreateActivity
import com.valronex.absurvey.views.AnswerCircleView
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.my_page.MyPageSection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Date

/**
 * The Surveys tab against the stand-in server, from the app's start: the survey list, a light
 * survey answered by its circle, the points and result screens, comments, reports and survey ideas.
 */
@RunWith(RobolectricTestRunner::class)
class SurveysTest {

    /**
     * A new app run for each test, started at construction; tests sign in themselves where they
     * need a member.
     */
    private val run = AppRun().start()

    @After
    fun tearDown() = run.stop()

    @Test
    fun surveyListLoadsFromServer() {
        val main = launchMain()
        // waitFor's result is asserted, so a list that never loads fails here.
        assertTrue(waitFor { composeTexts(main.window.decorView).any { it.startsWith("Survey 1 of channel 1") } })
    }

    @Test
    fun lightSurveyAnsweredAndPointsArrive() {
        val point = answerTeaOrCoffee(launchMain())
        // The circle survey pays 2 points, shown on the point screen and recorded on the server.
        assertEquals("2ポイント獲得!", point.findViewById<TextView>(R.id.point_get_text)!!.text.toString())
        assertEquals(2, run.server.member(run.appId).points)
    }

    // Real bitmaps, so that the cards' pictures have the stand-in's colours
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun imageCardSurveyAnsweredAndItsResultShown() {
        run.server.addImageSurvey("L9", "Sea or mountain?")
        // Another member's comment on L9's answer B, which the result screen must list.
        registeredMemberWithOthersComment("L9", "Mountains, always")
        val answer = openLightSurvey<LightSurveyImageAnswerActivity>(followToMain(run.launch()), "Sea or mountain?")
        // The tap waits until the answer screen has its keys.
        assertTrue(waitFor { answer.keyA != null })
        assertPictures(answer, R.id.first_result_image, R.id.second_result_image)
        answer.findViewById<View>(R.id.first_titles_container)!!.performClick()
        val point = run.open<PointGetActivity>(started(PointGetActivity::class.java))
        // The image-card survey pays 1 point, against 2 for the circle survey.
        assertEquals(1, run.server.member(run.appId).points)

        // Its pictures come through Picasso, which takes the app's context from its provider at the start
        val result = openResult(point)
        assertTrue(waitFor { result.findViewById<TextView>(R.id.percentA)!!.text.isNotEmpty() })
        // 50 and 50: one answer for A from this member and one for B.
        assertEquals("50", result.findViewById<TextView>(R.id.percentA)!!.text.toString())
        assertEquals("50", result.findViewById<TextView>(R.id.percentB)!!.text.toString())
        assertPictures(result, R.id.imageA, R.id.imageB)
        commentRow(result, "Mountains, always")
    }

    // Card A's and card B's pictures, loaded from the stand-in server, show its two colours
    private fun assertPictures(screen: Activity, imageA: Int, imageB: Int) {
        // getPixel(0, 0) masked with 0xFFFFFF keeps the RGB and drops alpha; no bitmap gives null.
        fun color(id: Int) = (screen.findViewById<ImageView>(id)!!.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)?.and(0xFFFFFF)
        waitFor { color(imageA) != null && color(imageB) != null }
        // Compared as an ordered pair, so swapped pictures fail.
        assertEquals(run.server.pictureColors, color(imageA) to color(imageB))
    }

    @Test
    fun poketamaSurveyPlaysTheVideoAfterTheAnswerThenShowsItsPoketama() {
        // One rewarded creative is registered under this key pair, so the video ad can fill.
        val ads = run.adServerWithBrowser()
        ads.rewardedCreatives["absurvey" to "gacha_reward"] =
            listOf(run.adCreative("LorlevikRewardedVideoUnityAds", 1, mapOf("game_id" to "game1", "placement_id" to "video")))
        run.signIn().server.addPoketamaSurvey("L8", "Rain or shine?")
        val answer = openLightSurvey<LightSurveyCircleAnswerActivity>(followToMain(run.launch()), "Rain or shine?")
        assertTrue(waitFor { answer.keyA != null })
        val circle = run.views(answer.window.decorView).filterIsInstance<AnswerCircleView>().first()
        // A down, then an up 10 ms later at (1, 1), makes a tap on the circle.
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val point = run.open<PoketamaGetInterstitialActivity>(started(PoketamaGetInterstitialActivity::class.java))
        assertEquals("ポケたま1個獲得!", point.findViewById<TextView>(R.id.point_get_text)!!.text.toString())
        // This survey pays one poketama instead of points.
        assertEquals(1, run.server.member(run.appId).poketama)
        // One video asked for (loaded ahead), played and closed: no failure and no retry
        assertEquals(1, ads.rewardedRequests.size)
        // No InterstitialErrorCodeRetryCount events means the ad never failed.
        assertEquals(0, adRetries())
    }

    @Test
    fun imageCardSurveyWithNoAdTriesThreeTimesThenShowsItsPoints() {
        // No creative is registered, so every ad request comes back empty.
        run.adServerWithBrowser()
        run.signIn().server.addImageSurvey("L9", "Sea or mountain?")
        val answer = openLightSurvey<LightSurveyImageAnswerActivity>(followToMain(run.launch()), "Sea or mountain?")
        assertTrue(waitFor { answer.keyA != null })
        answer.findViewById<View>(R.id.first_titles_container)!!.performClick()
        run.open<PointGetActivity>(started(PointGetActivity::class.java))
        // Three failed tries, then the point screen opens anyway with its 1 point.
        assertEquals(3, adRetries())
        assertEquals(1, run.server.member(run.appId).points)
    }

    @Test
    fun resultShowsTheNewCounts() {
        run.signIn()
        // The comment for answer B comes before the answer, so the result counts one A and one B.
        run.server.addComment("L2", "b", "Coffee for me")
        val result = openResult(answerTeaOrCoffee(followToMain(run.launch())))
        // Both circles use the answer_percent id, so each is looked up inside its own circle view.
        val left = result.findViewById<View>(R.id.left_circle)!!.findViewById<TextView>(R.id.answer_percent)!!
        val right = result.findViewById<View>(R.id.right_circle)!!.findViewById<TextView>(R.id.answer_percent)!!
        assertTrue(waitFor { left.text.isNotEmpty() })
        // One A and one B give 50 % each.
        assertEquals("50 %", left.text.toString())
        assertEquals("50 %", right.text.toString())
    }

    @Test
    fun commentPostedAndLiked() {
        // other is the comment's server record; its likes and reports are read below.
        val other = registeredMemberWithOthersComment()
        val result = openResult(answerTeaOrCoffee(followToMain(run.launch())))

        result.findViewById<EditText>(R.id.comment_edit_text)!!.setText("Tea, always")
        // The typed comment is sent through cancel_button.
        result.findViewById<Button>(R.id.cancel_button)!!.performClick()
        commentRow(result, "Tea, always")

        // The like control is the guidelines_buttons_container inside the row.
        val likeGroup = commentRow(result, "Coffee for me").findViewById<View>(R.id.guidelines_buttons_container)!!
        // The control stays disabled until the row is ready, so the click waits for it.
        assertTrue(waitFor { likeGroup.isEnabled })
        likeGroup.performClick()
        assertTrue(waitFor { other.likes.size == 1 })
        // The like must reach both the server and the local commentLikes table.
        assertTrue(waitFor { AppDatabaseProvider.get().commentLikes().findByCommentId(other.commentId).count() == 1 })
    }

    @Test
    fun commentReported() {
        val other = registeredMemberWithOthersComment()
        val result = openResult(answerTeaOrCoffee(followToMain(run.launch())))

        // A long press on the row's background opens the report screen.
        commentRow(result, "Coffee for me").findViewById<View>(R.id.guideline_background)!!.performLongClick()
        val report = run.open<LightSurveyCommentReportActivity>(started(LightSurveyCommentReportActivity::class.java))
        val shown = report.binding.container.findViewById<TextView>(R.id.guideline_description)!!
        // The report screen must show the reported comment's text.
        assertTrue(shown.isShown && shown.text.toString() == "Coffee for me")
        report.binding.btn2.performClick()
        // btn2 picks the second reason, so the server records 2.
        report.binding.confirmButton.performClick()
        assertTrue(waitFor { other.reports.isNotEmpty() })
        // single() requires exactly one report on the comment.
        assertEquals(2, other.reports.values.single())
    }

    @Test
    fun surveyIdeaPosted() {
        val create = openIdeaForm()
        fillIdea(create, "Summer or winter?", "Summer", "Winter")
        val confirm = run.open<SurveyApplyConfirmActivity>(started(SurveyApplyConfirmActivity::class.java))
        confirm.findViewById<Button>(R.id.confirm_button)!!.performClick()
        assertTrue(waitFor { run.server.applications().isNotEmpty() })
        assertEquals("Summer or winter?", run.server.applications().single()["title"])
        // Posting uses up the member's one ticket.
        assertEquals(0, run.server.member(run.appId).tickets)
    }

    @Test
    fun overLongIdeaShowsTheCodesError() {
        val create = openIdeaForm()
        // 36 characters, one over the 35 named in the dialog's message.
        fillIdea(create, "あ".repeat(36), "Summer", "Winter")
        run.idle()
        val dialog = (create.supportFragmentManager.findFragmentByTag("SimpleDialogFragment") as DialogFragment).dialog!!
        assertEquals("・アンケート内容は35文字までです", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing started, so the confirm step was never reached.
        assertEquals(null, run.nextStarted())
    }

    @Test
    fun surveyRowOpensItsSurveyUrl() {
        val main = launchMain()
        assertTrue(waitFor { composeTexts(main.window.decorView).contains("Survey 1 of channel 1") })
        clickText(main.window.decorView, "Survey 1 of channel 1")
        // The row opens the survey through ACTION_VIEW; startedWhere skips other intents.
        val view = startedWhere { it.action == Intent.ACTION_VIEW }
        assertTrue(view.data.toString().endsWith("/survey/S1-1"))
    }

    @Test
    fun unansweredBadgeAndRankCardOnTheSurveyList() {
        // A mail and password make the member a registered one.
        run.signIn().server.member(run.appId).apply { mail = "m${run.appId}@example.com"; pass = "secret1" }
        val main = followToMain(run.launch())
        val tab = surveyTabs(main).getTabAt(0)!!
        // The first tab's badge is expected to count 3 unanswered surveys.
        assertTrue(waitFor { tab.customView?.findViewById<TextView>(R.id.two_text_first)?.text?.toString() == "3" })
        assertTrue(waitFor { composeTexts(main.window.decorView).contains("ランク履歴") })
        // No answers yet: the next rank and its bonus
        assertTrue(composeTexts(main.window.decorView).contains("トレーナー(ボーナス5%)"))
        clickText(main.window.decorView, "ランク履歴")
        // The rank card must open the rank-history page; -1 means the DetailPage extra is missing.
        assertEquals(MyPageSection.RankHistory.pageId, started(MyPageDetailActivity::class.java).getIntExtra("DetailPage", -1))
    }

    @Test
    fun allRanksReachedShowsTheBonusBeingEarned() {
        run.signIn().server.member(run.appId).apply {
            // 20 answers of 1 point each are expected to clear every rank, so the top bonus of 20%
            // is shown.
            mail = "m${run.appId}@example.com"; pass = "secret1"; repeat(20) { addPoints("answer", 1) }
        }
        val main = followToMain(run.launch())
        assertTrue(waitFor { composeTexts(main.window.decorView).contains("(ボーナス20%)") })
    }

    @Test
    fun resultSharesAndLoadsMoreComments() {
        registeredMemberWithOthersComment()
        repeat(20) { run.server.addComment("L2", "a", "Tea $it") }
        val result = openResult(answerTeaOrCoffee(followToMain(run.launch())))
        val list = result.findViewById<ListView>(R.id.comment_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // A ListView creates its header and rows only when laid out, so it is measured and laid
        // out at 1080×1920 before the share button is looked up.
        list.layout(0, 0, 1080, 1920)
        list.findViewById<View>(R.id.btnShareResult)!!.performClick()
        // The share goes through a chooser; its wrapped intent must carry a PNG and the survey
        // title.
        val send = startedWhere { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Tea or coffee?"))
        // The oldest comment is on the second page, loaded when the list is scrolled to its end
        commentRow(result, "Coffee for me")
    }

    @Test
    fun yearlyProfilePromptOpensTheUpdatePage() {
        run.signIn().server.member(run.appId).apply {
            // 400L days makes the product a Long; 400 × 86_400_000 is 34_560_000_000, past Int's
            // range. More than a year back is expected to show the prompt.
            mail = "m${run.appId}@example.com"; pass = "secret1"; registAt = Date(System.currentTimeMillis() - 400L * 86_400_000L)
        }
        val main = followToMain(run.launch())
        // The survey list's view, which holds the prompt, is created once home's tabs are set up
        assertTrue(waitFor { main.findViewById<View>(R.id.userInfoUpdateView) != null })
        val prompt = main.findViewById<View>(R.id.userInfoUpdateView)!!
        // Waits until the prompt is visible and its Compose button is clickable.
        assertTrue(waitFor { prompt.visibility == View.VISIBLE && run.composeNodes(prompt).any { it.config.getOrNull(SemanticsActions.OnClick) != null } })
        run.composeNodes(prompt).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        // The update path is URL-encoded in the link, %2F for each slash.
        assertTrue(started(WebViewActivity::class.java).getStringExtra("URL")!!.contains("url=%2Fmonitor%2Fregistupdate%2F"))
        // Tapping hides the prompt.
        assertEquals(View.GONE, prompt.visibility)
    }

    // ---- the user's steps ----

    private fun launchMain(): MainActivity {
        run.signIn()
        return followToMain(run.launch())
    }

    // A start that regenerates the app token (RegenerateAppTokenActivity) goes on once the server answers
    private fun followToMain(first: Activity): MainActivity {
        // Up to three hops: each waits for the next started intent and launches it. If none
        // starts, the current activity is returned, and the cast fails when it is not
        // MainActivity.
        var activity = first
        repeat(3) {
            if (activity is MainActivity) return activity as MainActivity
            var next: Intent? = null
            waitFor { next = run.nextStarted(); next != null }
            // The elvis return leaves early when waitFor timed out with no intent.
            activity = run.launch(next ?: return activity as MainActivity)
        }
        return activity as MainActivity
    }

    // A registered member (comments are shown to registered members) and another member's comment, for answer B
    private fun registeredMemberWithOthersComment(reNo: String = "L2", message: String = "Coffee for me"): server.StandInServer.Comment {
        run.signIn()
        run.server.member(run.appId).apply { mail = "m${run.appId}@example.com"; pass = "secret1" }
        // Answer "b" ties the comment to answer B.
        return run.server.addComment(reNo, "b", message)
    }

    // Opens the 2択 tab, taps "Tea or coffee?" and touches answer A's circle; returns the point screen
    private fun answerTeaOrCoffee(main: MainActivity): PointGetActivity {
        val answer = openLightSurvey<LightSurveyCircleAnswerActivity>(main, "Tea or coffee?")
        assertTrue(waitFor { answer.keyA != null })
        val circle = run.views(answer.window.decorView).filterIsInstance<AnswerCircleView>().first()
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Opening the point screen also checks that the answer went through.
        return run.open(started(PointGetActivity::class.java))
    }

    // The survey page's tabs: a signed-in home shows the page once the survey count is in
    private fun surveyTabs(main: MainActivity): TabLayout {
        // The tabs appear only after the survey count arrives, so they are awaited first.
        assertTrue(waitFor { run.views(main.window.decorView).any { it is TabLayout } })
        return run.views(main.window.decorView).filterIsInstance<TabLayout>().first()
    }

    // Opens the 2択 tab and taps the light survey of this title; returns its answer screen
    private inline fun <reified T : Activity> openLightSurvey(main: MainActivity, title: String): T {
        val tabs = surveyTabs(main)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "2択" }.select()
        run.idle()
        assertTrue(waitFor { composeTexts(main.window.decorView).contains(title) })
        clickText(main.window.decorView, title)
        // reified T lets started check the answer screen's class.
        return run.open(started(T::class.java))
    }

    private fun openResult(point: PointGetActivity): LightSurveyAnswerResultActivity {
        // The point screen's next button leads to the result.
        point.findViewById<Button>(R.id.point_get_next)!!.performClick()
        val result = run.open<LightSurveyAnswerResultActivity>(started(LightSurveyAnswerResultActivity::class.java))
        // The result is treated as loaded once the comment list has an adapter.
        assertTrue(waitFor { result.findViewById<ListView>(R.id.comment_list)!!.adapter != null })
        return result
    }

    // My page's survey-post button (the third of its third row), with one apply ticket
    private fun openIdeaForm(): SurveyApplyCreateActivity {
        run.signIn()
        // One ticket, which the post button needs and the posting test expects to be spent.
        run.server.member(run.appId).apply { mail = "m${run.appId}@example.com"; pass = "secret1"; tickets = 1 }
        val main = followToMain(run.launch())
        // Setting the selected item switches to My Page as a tap would.
        run.views(main.window.decorView).filterIsInstance<BottomNavigationView>().first().selectedItemId = HomeTab.MyPage.menuId
        run.idle()
        assertTrue(waitFor { ticketsLoaded(main) })
        val buttons = run.composeNodes(main.window.decorView).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Three buttons per row: row 3, column 3 gives (3 − 1) × 3 + (3 − 1) = 8, counted from 0
        // in tree order.
        buttons[8].config[SemanticsActions.OnClick].action!!.invoke()
        return run.open(started(SurveyApplyCreateActivity::class.java))
    }

    // My page has read the member's apply tickets from the server (its survey-post button goes by them)
    private fun ticketsLoaded(main: MainActivity): Boolean {
        // Walks child fragment managers recursively, since the page can sit inside another
        // fragment.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val page = all(main.supportFragmentManager).filterIsInstance<MyPageFragment>().firstOrNull() ?: return false
        // Reads the private surveyTicketCount by reflection; above 0 means the server's tickets
        // have arrived.
        return MyPageFragment::class.java.getDeclaredField("surveyTicketCount").apply { isAccessible = true }.getInt(page) > 0
    }

    private fun fillIdea(create: SurveyApplyCreateActivity, question: String, answerA: String, answerB: String) {
        create.findViewById<EditText>(R.id.apply_question_input)!!.setText(question)
        create.findViewById<EditText>(R.id.apply_answer_a_input)!!.setText(answerA)
        create.findViewById<EditText>(R.id.apply_answer_b_input)!!.setText(answerB)
        // The submit button checks the inputs and either shows the error dialog or starts the
        // confirm screen.
        create.findViewById<Button>(R.id.apply_submit_button)!!.performClick()
    }

    // The row of the result's comment list that shows this text (scrolled into view)
    private fun commentRow(result: AppCompatActivity, text: String): View {
        val list = result.findViewById<ListView>(R.id.comment_list)!!
        var row: View? = null
        assertTrue(waitFor {
            // Selecting the last row scrolls to the end, which is expected to load the next page
            // of comments.
            list.setSelection(list.count - 1)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            // Measure and layout make the list create rows for the new position.
            list.layout(0, 0, 1080, 1920)
            // Only rows currently laid out as children are searched, so the scroll and layout must
            // come first.
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { r -> run.views(r).any { it is TextView && it.text.toString() == text } }
            row != null
        })
        return row!!
    }

    // ---- helpers ----

    // The answer screen's ad failures (each tracked with its retry count)
    private fun adRetries() = ShadowLog.getLogsForTag("Repro").count { it.msg == "track InterstitialErrorCodeRetryCount" }

    /**
     * Checks up to 50 times with 100 ms real sleeps, about 5 s, then once more, and returns the
     * outcome for the caller to assert.
     */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(50) {
            if (done()) return true
            Thread.sleep(100)
            // Lets the main looper's clock move on too (animations, delayed posts)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // A last check after the final clock step.
        return done()
    }

    // The started activity of this class, waiting for it to be started
    private fun started(cls: Class<out Activity>): Intent {
        var next: Intent? = null
        waitFor { next = run.nextStarted(); next != null }
        // Comparing class names gives a clear failure when another screen started or none did.
        assertEquals(cls.name, next?.component?.className)
        return next!!
    }

    // The next started intent (of any app) that matches, waiting for it to be started
    private fun startedWhere(match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitFor {
            var next = shadowOf(run.app).nextStartedActivity
            // Intents that do not match are drained and discarded, so later checks cannot see
            // them.
            while (next != null && !match(next)) next = shadowOf(run.app).nextStartedActivity
            found = next
            found != null
        }
        return found!!
    }

    /**
     * Every Compose node's texts in order; nodes without Text add nothing.
     */
    private fun composeTexts(root: View): List<String> =
        run.composeNodes(root).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun clickText(root: View, text: String) {
        // Only a node that is both clickable and carries this exact text qualifies; first() fails
        // when there is none.
        run.composeNodes(root).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
