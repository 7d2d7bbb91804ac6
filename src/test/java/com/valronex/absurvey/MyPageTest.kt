/*
 * Drives My Page as a user would, against the test server, for a signed-in app run. Each test
 * opens a section through openSection: it launches home, selects the My Page tab and taps a grid
 * cell by its index among the clickable Compose nodes. It then waits on the screen's Compose or
 * view texts, or on the server's records, with waitFor. waitFor settles the run and polls for
 * about 5 s without failing, so the assert that follows reports a timeout. Started activities are
 * read in order from run.nextStarted, and each one is consumed as it is read.
 */
package com.valronex.absurvey

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AppPreference
import app.database.AppDatabaseProvider
import app.database.LaunchAppLog
import app.databinding.ReviewBannerBinding
import app.exchange.ReviewBannerSheet
import app.exchange.ReviewRequestDialog
import app.databinding.FormBinding
import app.model.HomeTab
import com.valronex.absurvey.dto.response.MailAuthResponse
import com.valronex.absurvey.scenes.common.OtherListFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.contact.ContactActivity
import com.valronex.absurvey.scenes.create_or_login.CreateOrLoginActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * My Page's grid and its sections, the other menu, the contact form, the theme switch and
 * the registration-update web link, from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MyPageTest {

    /**
     * Built in setUp before every test, so each test starts from a fresh start and sign-in;
     * lateinit because the constructor cannot do this work.
     */
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun().start().signIn()
    }

    @After
    fun tearDown() {
        run.stop()
        // The night mode is static, process-wide state in AppCompatDelegate; the theme test
        // changes it, and without this reset later tests in the same process would inherit night
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    // My Page grid order: profile, point bank, exchange, gift, poketama, rank, inquiry, partner, post, information, other
    private val profile = 0
    private val pointBank = 1
    private val exchange = 2
    private val gift = 3
    private val poketama = 4
    private val rankHistory = 5
    private val inquiry = 6
    private val partner = 7
    /**
     * Index 8 (post) has no constant here, so these numbers are positions in clickables(main), not
     * a count of sections.
     */
    private val information = 9
    private val other = 10

    @Test
    fun profileShowsRankAndAnswerCounts() {
        // Three credits of 10 points each, so the profile's answer count is expected to be 3.
        repeat(3) { run.server.creditPoints(run.appId, 10, "Survey $it") }
        val detail = openSection(profile)
        // The detail screen hosts one fragment; its view is bound to the shared form layout to
        // reach the labels.
        val form = FormBinding.bind(detail.supportFragmentManager.fragments.first().requireView())
        // The labels fill in only after the server answers, so the asserts wait until the first
        // label has text.
        waitFor { form.labelOne.text.isNotEmpty() }

        assertTrue(form.labelOne.text.toString(), form.labelOne.text.contains("3"))
        // The expected caption comes from TrainerRank itself, not from a literal, so a label
        // change in the model keeps this test in step.
        assertEquals(app.model.TrainerRank.fromValue("trainer").label, form.caption.text.toString())
    }

    @Test
    fun profileClosedWhileLoggedInStopsListeningForStatusChanges() {
        val detail = openSection(profile)
        val fragment = detail.supportFragmentManager.fragments.first()
        // commitNow runs the fragment's teardown at once, so its receivers are already
        // unregistered when the map is read below.
        detail.supportFragmentManager.beginTransaction().remove(fragment).commitNow()

        // LocalBroadcastManager keeps its registrations in the private mReceivers map; reflection
        // reads it, so this breaks if the library renames that field.
        val receivers = LocalBroadcastManager::class.java.getDeclaredField("mReceivers").apply { isAccessible = true }
            .get(LocalBroadcastManager.getInstance(detail)) as Map<*, *>
        // Matching on the class-name prefix also catches the fragment's inner and anonymous
        // receivers, which are named Outer$1 and so on.
        assertFalse(receivers.keys.any { it!!.javaClass.name.startsWith(fragment.javaClass.name) })
    }

    @Test
    fun profileSwitchChangeReachesTheServer() {
        val detail = openSection(profile)
        val form = FormBinding.bind(detail.supportFragmentManager.fragments.first().requireView())
        waitFor { form.labelOne.text.isNotEmpty() }
        // The third switch starts on, matching the member's isPnSurvey on the server.
        assertTrue(form.switchThird.isChecked)

        // The switch is set pressed before the click, as a finger would leave it.
        form.switchThird.isPressed = true
        form.switchThird.performClick()
        // The change reaches the server asynchronously, so the member record is polled until the
        // flag turns false.
        waitFor { !run.server.member(run.appId).isPnSurvey }

        assertFalse(run.server.member(run.appId).isPnSurvey)
    }

    @Test
    fun registrationUpdateLinkOpensTheWebViewWithAOneTimeToken() {
        val detail = openSection(profile)
        val form = FormBinding.bind(detail.supportFragmentManager.fragments.first().requireView())
        waitFor { form.labelOne.text.isNotEmpty() }

        form.actionButton.performClick()
        var web: android.content.Intent? = null
        // The web view starts only after the one-time token arrives, so the started intent is
        // polled; the lambda keeps it in web.
        waitFor { web = run.nextStarted(); web != null }

        assertEquals(WebViewActivity::class.java.name, web!!.component!!.className)
        val url = web!!.getStringExtra("URL")!!
        // The URL must carry both the auth-redirect token path and the registupdate target.
        assertTrue(url, url.contains("/auth-redirect/?token=") && url.contains("registupdate"))
    }

    @Test
    fun pointBankListsThePointHistory() {
        // 25 points under a survey label; the point bank list must show that label.
        run.server.creditPoints(run.appId, 25, "Survey S1-1")
        val detail = openSection(pointBank)
        waitFor { texts(detail).any { it.contains("Survey S1-1") } }

        // Passing the texts as the message prints everything on screen if the label is missing.
        assertTrue(texts(detail).toString(), texts(detail).any { it.contains("Survey S1-1") })
    }

    @Test
    fun rankHistoryShowsTheRankSummaryFromTheServer() {
        // This month counts as one month at the beginner rank on the server's rank history
        val detail = openSection(rankHistory)
        // The labels show before the server's counts arrive
        fun beginnerCount() = texts(detail).zipWithNext().firstOrNull { it.first == "ビギナー" }?.second
        // zipWithNext pairs each text with the next one, so the count is the text right after the
        // label: [..., label, "1", ...] gives "1".
        waitFor { beginnerCount() == "1" }

        assertEquals(texts(detail).toString(), "1", beginnerCount())
    }

    @Test
    fun inquiryFormSendsItsFieldsInTheirRoles() {
        // The inquiry section is a hub; its last clickable node opens the contact form.
        val hub = openSection(inquiry)
        click(clickables(hub).last())
        val contact = run.open<ContactActivity>(run.nextStarted()!!)

        // The form's ids are address_* ones; the asserts below show which server field each fills:
        // phone to name, line1 to inquiryBody, city to mail, and the autocomplete to inquiryType.
        contact.requireViewById<TextView>(R.id.address_autocomplete).text = ContactActivity.ContactType.Exchange.label
        contact.requireViewById<TextView>(R.id.address_input_phone).text = "Points missing"
        contact.requireViewById<TextView>(R.id.address_input_line1).text = "My exchange has not arrived."
        contact.requireViewById<TextView>(R.id.address_input_city).text = "user@example.com"
        contact.requireViewById<View>(R.id.address_submit).performClick()
        // Submitting posts asynchronously, so the server's received inquiries are polled.
        waitFor { run.server.receivedInquiries().isNotEmpty() }

        val sent = run.server.receivedInquiries().single()
        assertEquals("Points missing", sent["name"])
        assertEquals("user@example.com", sent["mail"])
        assertEquals(ContactActivity.ContactType.Exchange.code, sent["inquiryType"])
        assertEquals("My exchange has not arrived.", sent["inquiryBody"])
    }

    @Test
    fun otherMenuContactRefusesAnEmptyInquiry() {
        val menu = openSection(other)
        clickRow(menu, OtherListFragment.RowType.Contact)
        val contact = run.open<ContactActivity>(run.nextStarted()!!)

        // Every field is still empty, so a dialog is expected instead of a request.
        contact.requireViewById<View>(R.id.address_submit).performClick()
        run.idle()

        assertNotNull(contact.supportFragmentManager.findFragmentByTag("SimpleDialogFragment"))
        // A short real-time wait gives any stray request time to reach the server before checking
        // that none arrived.
        Thread.sleep(300)
        assertTrue(run.server.receivedInquiries().isEmpty())
    }

    @Test
    fun otherMenuTermsOpenTheWebView() {
        val menu = openSection(other)
        clickRow(menu, OtherListFragment.RowType.Terms)
        val web = run.nextStarted()!!

        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // Terms must open the web view on a URL ending in the rule path.
        assertTrue(web.getStringExtra("URL")!!.endsWith("/app/rule/"))
    }

    @Test
    fun otherMenuWithdrawalOpensTheLogInScreenOnce() {
        val menu = openSection(other)
        // The app keeps the member's status from the server's answers; then the member is withdrawn
        waitFor { run.app.getSharedPreferences("app_user", Context.MODE_PRIVATE).contains("mo_status") }
        // This changes only the server; the app's stored status stays stale until its next call.
        run.server.withdraw(run.appId)
        // The row's token call brings the Deleted status, and a member no longer served gets the app's own dialog
        clickRow(menu, OtherListFragment.RowType.Deactivation)
        var dialog: OtherListFragment.WithdrawDialogFragment? = null
        // The withdraw dialog is added after the token call answers, so the fragments are polled
        // and the match is kept in dialog.
        waitFor { dialog = menu.supportFragmentManager.fragments.filterIsInstance<OtherListFragment.WithdrawDialogFragment>().firstOrNull(); dialog != null }
        (dialog!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.idle()

        // generateSequence drains every queued start until nextStarted returns null; exactly one
        // log-in screen among them catches a double start.
        val started = generateSequence { run.nextStarted() }.map { it.component!!.className }.toList()
        assertEquals(1, started.count { it == CreateOrLoginActivity::class.java.name })
    }

    @Test
    fun themeChoiceIsAppliedAndSurvivesARestart() {
        val menu = openSection(other)
        clickRow(menu, OtherListFragment.RowType.Theme)
        // Theme opens a plain AppCompatActivity, so no specific class is checked.
        val themes = run.open<AppCompatActivity>(run.nextStarted()!!)

        // option1 is expected to select MODE_NIGHT_YES.
        themes.requireViewById<RadioButton>(R.id.option1).performClick()
        run.idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A new process: the mode starts unset until MyApplication reads the saved one
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Koin's context must be stopped before onCreate starts it again; starting Koin while it
        // is already running throws.
        stopKoin()
        run.app.onCreate()

        // Both the saved preference and the applied mode are checked, so the restart test shows
        // that onCreate restores the mode from the preference.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPreference(run.app).getThemeMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun giftCodesListLoadsMoreAndCopiesTheDecryptedCode() {
        // The member's public key, as the mail login leaves it in the user store
        run.users.saveAuth(MailAuthResponse(true, "app", "19900101", run.server.member(run.appId).publicToken))
        // Six codes, so index 6 later is one past the last card (0 to 5), the list's end.
        repeat(6) { run.server.issueGiftCode(run.appId, 500) }
        val detail = openSection(gift)
        val copy = detail.getString(R.string.gift_exchange_button_copy_gift_number)
        // The copy label comes from the string resource, so the wait does not depend on the
        // locale.
        waitFor { texts(detail).contains(copy) }
        // The first card's code, decrypted with the member's key, and its copy button
        val shownCode = texts(detail).first { it.matches(Regex("[0-9A-F]{16}")) }

        // The first clickable whose subtree contains the copy label is the first card's button.
        click(clickables(detail).first { textsUnder(it).contains(copy) })
        val clipboard = detail.getSystemService(ClipboardManager::class.java)!!
        // The clipboard must hold exactly the decrypted code shown on the card.
        assertEquals(shownCode, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Reaching the end of the list fetches it again, with the code issued since
        run.server.issueGiftCode(run.appId, 1500)
        // Scrolling to index 6, past the six cards, is expected to trigger the fetch at the list's
        // end.
        scrollTo(detail, 6)
        // Each poll scrolls back to the top so the newly issued card's 1500 is composed and
        // readable.
        waitFor { scrollTo(detail, 0); texts(detail).contains("1500") }
        assertTrue(texts(detail).toString(), texts(detail).contains("1500"))
    }

    // The sections the tests above do not open: exchange, poketama history, information, partner inquiry
    @Test
    fun otherGridSectionsOpenWithTheirData() {
        // A draw record dated now; the poketama section is expected to show its label and detail
        // joined by a full-width space.
        run.server.member(run.appId).draws.add(mapOf("pthId" to 1, "pthType" to 3, "pthCount" to 30, "pthLabel" to "Prize 3",
            "pthDetail" to "30pt", "pthCreatedDt" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())))
        run.server.addTopic("Maintenance")
        // Each grid index maps to a text that its opened section must show; every section is
        // opened from a fresh launch.
        val expected = mapOf(exchange to "Amazonギフトカード", poketama to "Prize 3　30pt", information to "Maintenance")
        for ((index, text) in expected) {
            val detail = openSection(index)
            // shown reads both Compose and view texts, since these sections may use either.
            waitFor { shown(detail).any { it.contains(text) } }
            assertTrue("$index: ${shown(detail)}", shown(detail).any { it.contains(text) })
        }

        // Partner opens no detail screen, so its cell is tapped directly and the web view start is
        // checked.
        val main = run.launch()
        main.requireViewById<View>(HomeTab.MyPage.menuId).performClick()
        run.idle()
        click(clickables(main)[partner])
        val web = run.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(app.exchange.AllowedHosts.AppUrl.partner.getUrl(), web.getStringExtra("URL"))
    }

    @Test
    fun myPageRatingGreatLeadsToTheStoreReview() {
        val main = openRatingSheet()
        // The great button on the bottom sheet leads to the review request dialog.
        ReviewBannerBinding.bind(sheet(main).requireView()).buttonImpressionGreat.performClick()
        run.idle()
        // single() requires exactly one request dialog.
        val request = main.supportFragmentManager.fragments.filterIsInstance<ReviewRequestDialog>().single()

        request.requireDialog().requireViewById<View>(R.id.text_ok).performClick()
        run.idle()
        // The OK button must start a VIEW intent for this package's page on the Play Store.
        val store = shadowOf(run.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${run.app.packageName}", store.dataString)
        // Once rated, the banner preference turns off, so the banner stays hidden.
        assertFalse(AppPreference(run.app).displayMyPageReviewBanner)
    }

    @Test
    fun myPageRatingLowThanksAndHidesTheBanner() {
        val main = openRatingSheet()
        // The good button counts as the low answer here: a thank-you dialog, not the store.
        ReviewBannerBinding.bind(sheet(main).requireView()).buttonImpressionGood.performClick()
        run.idle()

        assertNotNull(main.supportFragmentManager.findFragmentByTag("SimpleDialogFragment"))
        // The rating button is the clickable whose only text is an empty string; none left means
        // the banner is gone.
        assertTrue(clickables(main).none { textsUnder(it) == listOf("") })
        assertFalse(AppPreference(run.app).displayMyPageReviewBanner)
    }

    @Test
    fun launchesOnEnoughDaysAskForTheInAppReview() {
        // Installed now (after the review start day), launched on each of the last days the remote setting counts
        shadowOf(run.app.packageManager).getInternalMutablePackageInfo(run.app.packageName).firstInstallTime = System.currentTimeMillis()
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        for (back in 1..2) {
            // 86_400_000 ms is one day; back = 1 and 2 give the last two days, each stored as its
            // yyyyMMdd number.
            val date = day.format(Date(System.currentTimeMillis() - back * 86_400_000L)).toInt()
            AppDatabaseProvider.get().articleInsert().insert(LaunchAppLog(date, 3))
        }
        // The first launch fetches the remote config; waiting for its key makes the second launch
        // see the target day.
        run.launch()
        val config = run.app.getSharedPreferences("remote_config", android.content.Context.MODE_PRIVATE)
        waitFor { config.contains("launch_app_review_target_day") }
        // Clearing the log leaves only the second launch's lines for the assert.
        ShadowLog.clear()

        run.launch()
        // The Play review flow is asked for; without a Play Store on this host it fails, so no date is kept
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview") })
        // The date is kept only when the flow succeeds, so it stays null here.
        assertEquals(null, AppPreference(run.app).lastLaunchReviewFlowDate)
    }

    // Starts the app installed six days ago and taps My Page's rating button; returns the home screen
    private fun openRatingSheet(): Activity {
        // Six days back in ms (6 × 86_400_000), set in the app's own preference, not in the
        // package manager.
        AppPreference(run.app).appVersionCurrentInstallTime = System.currentTimeMillis() - 6 * 86_400_000L
        val main = run.launch()
        main.requireViewById<View>(HomeTab.MyPage.menuId).performClick()
        run.idle()
        // single() fails if no rating button is shown or if more than one is.
        click(clickables(main).single { textsUnder(it) == listOf("") })
        return main
    }

    /**
     * Found by tag and cast; a missing sheet fails the cast instead of giving null.
     */
    private fun sheet(main: Activity) = main.supportFragmentManager.findFragmentByTag("rating_confirm_bottomSheet") as ReviewBannerSheet

    /**
     * Lets the helpers take any Activity; a screen that is not an AppCompatActivity fails the
     * cast.
     */
    private val Activity.supportFragmentManager get() = (this as AppCompatActivity).supportFragmentManager

    // Compose texts and the texts of the views on the screen
    private fun shown(activity: Activity) =
        texts(activity) + run.views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Invokes the Compose ScrollToIndex action on the first node that has one, then settles so the
     * new items compose.
     */
    private fun scrollTo(activity: Activity, index: Int) {
        nodes(activity).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        run.settle()
    }

    // ---- driving the screens as the user does ----

    // Starts the app, selects the My Page tab and taps the grid item at [index]; returns the section's screen
    private fun openSection(index: Int): MyPageDetailActivity {
        val main = run.launch()
        main.requireViewById<View>(HomeTab.MyPage.menuId).performClick()
        run.idle()
        // index is the cell's position among clickable nodes in tree order, as in the constants
        // above.
        click(clickables(main)[index])
        return run.open(run.nextStarted()!!)
    }

    private fun clickRow(activity: Activity, row: OtherListFragment.RowType) {
        // The first ListView under the decor view is the other menu's list.
        val list = run.views(activity.window.decorView).filterIsInstance<ListView>().first()
        // Finds the row's position by its rowType; first() fails when the row is absent.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as OtherListFragment.RowItem).rowType == row }
        // performItemClick needs a row view, so a fresh one is taken from the adapter.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        run.idle()
    }

    /**
     * Up to 50 rounds with 100 ms sleeps, about 5 s; it returns quietly on timeout, so the
     * caller's assert reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(50) {
            // Settling first lets pending main-thread and Compose work run before each check.
            run.settle()
            if (condition()) return
            Thread.sleep(100)
        }
    }

    // Every Compose semantics node on the screen, unmerged
    private fun nodes(activity: Activity): List<SemanticsNode> = run.composeNodes(activity.window.decorView, unmerged = true)

    /**
     * Kept in tree order; the grid indexes above rely on that order.
     */
    private fun clickables(activity: Activity) = nodes(activity).filter { SemanticsActions.OnClick in it.config }

    /**
     * Flattens every node's texts in order; nodes without Text add nothing.
     */
    private fun texts(activity: Activity) =
        nodes(activity).flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /**
     * Depth first: a node's own texts, then its children's.
     */
    private fun textsUnder(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { textsUnder(it) }

    /**
     * Calls the node's OnClick action directly instead of a touch, then settles.
     */
    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        run.settle()
    }
}
