package com.valronex.absurvey

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.core.AppPreference
import app.exchange.OsUpdateRequiredDialog
import app.exchange.UpdateDialogFragment
import app.model.HomeTab
import app.model.RegistrationStatus
import com.google.firebase.messaging.RemoteMessage
import com.valronex.absurvey.scenes.StartActivity
import com.valronex.absurvey.scenes.common.DeepLinkActivity
import com.valronex.absurvey.scenes.create_or_login.CreateOrLoginActivity
import com.valronex.absurvey.scenes.information.InformationActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.services.MyFirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The home screen (MainActivity) from the app's start, its deep links, push messages and
 * the monitor-status broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own AppRun, which tearDown
     * stops.
     */
    private val run = AppRun().start()

    @After
    fun tearDown() = run.stop()

    // The screens a link opens: the link goes to the activity the manifest gives it, and each screen
    // started after it is built in turn, until [landed] holds for them (up to 10 s: some pages open after a server call)
    private fun follow(link: Intent, landed: (List<Activity>) -> Boolean): List<Activity> {
        // The `!!` fails the test when no activity in the app's manifest handles the link.
        val target = run.app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // Intents started by earlier screens are drained first, so none of them counts as a screen
        // of this link.
        while (run.nextStarted() != null) run.idle()
        // The resolved activity is opened by explicit class name, as the system would deliver the
        // link to it.
        val screens = mutableListOf(run.open<Activity>(Intent(link).setClassName(target.packageName, target.name)))
        run.waitFor(100) {
            // Each pass opens, in start order, every screen started since the last pass. The
            // sequence ends at the first null.
            generateSequence { run.nextStarted() }.forEach { screens += run.open<Activity>(it) }
            landed(screens)
        }
        // The screens are returned even when [landed] never held, so the caller's assertion shows
        // where the link stopped.
        return screens
    }

    private fun home(): MainActivity = toHome(run.signInPastTutorial().launch())

    // A token issued before this version's install is first regenerated (RegenerateAppTokenActivity), which then opens home
    private fun toHome(screen: Activity): MainActivity {
        // A current token goes straight to home.
        if (screen is MainActivity) return screen
        // Otherwise the home intent that the regeneration screen starts is opened. The `!!` fails
        // when home is never started.
        return run.launch(run.waitForStarted(MainActivity::class.java)!!) as MainActivity
    }

    private fun MainActivity.shownTab() = HomeTab.fromMenuId(binding.bottomNavigationView.selectedItemId)

    private fun MainActivity.shownFragment() = supportFragmentManager.findFragmentById(R.id.contentFrame)

    @Test
    fun homeShowsItsTabsAndThePointsFromTheServer() {
        run.server.creditPoints(run.signInPastTutorial().appId, 1234)
        val main = toHome(run.launch())

        // The points are shown with a thousands separator: 1234 is shown as "1,234".
        run.waitFor(100) { main.binding.dialogTitle.text == "1,234" }
        assertEquals("1,234", main.binding.dialogTitle.text)
        val menu = main.binding.bottomNavigationView.menu
        // The bottom menu must list the tabs in HomeTab's declaration order.
        assertEquals(HomeTab.values().map { it.menuId }, (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals("SurveyListFragment", main.shownFragment()!!.javaClass.simpleName)
    }

    @Test
    fun switchingTabsShowsEachTabsFragment() {
        val main = home()
        // Survey comes last, so the test ends on the starting tab. The idle after each click lets
        // the fragment change finish before it is read.
        val shown = listOf(HomeTab.Challenge, HomeTab.Gartavia, HomeTab.MyPage, HomeTab.Survey).map { tab ->
            main.findViewById<View>(tab.menuId)!!.performClick()
            run.idle()
            "${main.shownTab()} ${main.shownFragment()!!.javaClass.simpleName} ${main.binding.centerTitle.text}"
        }
        assertEquals(listOf("Challenge SurveyContainerFragment チャレンジ", "Gartavia GartaviaFragment ポケガチャ",
            "MyPage MyPageFragment マイページ", "Survey SurveyListFragment アンケート一覧"), shown)
    }

    // Where a deep-link path lands: the tab, fragment and pager page of the home screen, then each screen opened over it
    private fun landing(screens: List<Activity>): String {
        // With no home screen among them, only the class names are returned, e.g.
        // "DeepLinkActivity".
        val main = screens.filterIsInstance<MainActivity>().lastOrNull() ?: return screens.joinToString { it.javaClass.simpleName }
        val fragment = main.shownFragment()
        // Screens after the last home screen are the ones opened over it. Their extras are read in
        // a fixed order and missing ones are skipped. "Help" gives " > MyPageDetailActivity 11
        // Help > WebViewActivity ヘルプ". A screen without extras keeps a trailing space, as in
        // "ContactActivity ".
        val pages = screens.drop(screens.indexOf(main) + 1).map { page ->
            " > ${page.javaClass.simpleName} " + listOf("DetailPage", "NextPage", "TabIndex", "TITLE").mapNotNull { page.intent.extras?.get(it) }.joinToString(" ")
        }
        // "null" means the fragment has no arguments. A bundle without "PagerItem" gives 0, since
        // Bundle.getInt defaults to 0.
        return "${main.shownTab()} ${fragment?.javaClass?.simpleName} ${fragment?.arguments?.getInt("PagerItem")}" + pages.joinToString("")
    }

    @Test
    fun eachDeepLinkPathLandsOnItsPage() {
        home()
        val myPage = "MyPage MyPageFragment null > MyPageDetailActivity"
        val expected = mapOf(
            "Domestic" to "Survey SurveyListFragment 0", "LightSurvey" to "Survey SurveyListFragment 2",
            "Overseas" to "Survey SurveyListFragment 3", "FlatOfferWall" to "Challenge SurveyContainerFragment 0",
            "FixedOfferWall" to "Challenge SurveyContainerFragment 1", "Gartavia" to "Gartavia GartaviaFragment null",
            "Blog" to "Survey SurveyListFragment 0 > InformationActivity 1", "MyPage" to "MyPage MyPageFragment null",
            "Exchange" to "$myPage 3", "PointHistory" to "$myPage 2", "ExchangeHistory" to "$myPage 4",
            "GiftHistory" to "$myPage 5", "PoketamaHistory" to "$myPage 8",
            "Topic" to "Survey SurveyListFragment 0 > InformationActivity 0", "User" to "$myPage 1", "Other" to "$myPage 11",
            "Help" to "$myPage 11 Help > WebViewActivity ヘルプ", "Contact" to "$myPage 11 Contact > ContactActivity ",
            "RemindPassword" to "$myPage 11 PasswordReminder > WebViewActivity パスワードをお忘れの方",
            // These two pages open after a one-time token call (the web page signs the member in)
            "ChangePassword" to "$myPage 11 PasswordChange > WebViewActivity パスワードの変更",
            "Deactivation" to "$myPage 11 Deactivation > WebViewActivity 退会",
            "RankHistoryList" to "$myPage 9")
        // A page missing from [expected] never matches, so it waits the full time and the final
        // assertion names it.
        val landed = DeepLinkActivity.DeepLinkPage.values().associate { page ->
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example${page.route}")).setPackage(run.app.packageName)
            page.name to landing(follow(link) { landing(it) == expected[page.name] })
        }
        assertEquals(expected, landed)
        // A path that no route matches (here with a trailing slash) is ignored: no screen opens
        val unknown = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example/contents/mypage/")).setPackage(run.app.packageName)
        // `{ true }` stops after the first pass, so only screens started at once are counted.
        assertEquals(listOf(DeepLinkActivity::class.java), follow(unknown) { true }.map { it.javaClass })
    }

    @Test
    fun pushMessagePostsANotificationThatOpensTheApp() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The gcm.n.* keys are what RemoteMessage reads as its notification part.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New survey")
            putString("gcm.n.body", "10 points waiting")
        }))

        val manager = run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // `single()` fails when no notification, or more than one, was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("10 points waiting", shadowOf(posted).contentText)
        // The notification opens the app through StartActivity, not the home screen.
        assertEquals(StartActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertEquals(run.app.getString(R.string.firebase_channel_id), posted.channelId)
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        val appId = run.signIn().appId
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")

        // The token reaches the server asynchronously.
        run.waitFor(100) { run.server.pushTokens[appId] != null }
        assertEquals("fcm-token-1", run.server.pushTokens[appId])
    }

    @Test
    fun deletedMonitorStatusLogsOut() {
        val main = home()
        // The home screen's first answers bring the member's status the app keeps (a later change is announced)
        val userPrefs = run.app.getSharedPreferences("app_user", Context.MODE_PRIVATE)
        // The first stored status must be in place before the withdrawal, so that Deleted arrives
        // as a change, which is announced.
        run.waitFor(100) { main.lastPoint != null && userPrefs.contains("mo_status") }
        // Only the server changes here. The app learns of the withdrawal on its next call.
        run.server.withdraw(run.appId)
        // The next call (here the tab switch's topics refresh) brings the server's Deleted status
        main.findViewById<View>(HomeTab.Challenge.menuId)!!.performClick()

        assertNotNull(run.waitForStarted(CreateOrLoginActivity::class.java))
        assertFalse(run.users.isLoggedIn())
        assertTrue(main.isFinishing)
    }

    @Test
    fun deletedStatusAnnouncedTogetherWithAnotherLogsOut() {
        val main = home()
        val userPrefs = run.app.getSharedPreferences("app_user", Context.MODE_PRIVATE)
        run.waitFor(100) { main.lastPoint != null && userPrefs.contains("mo_status") }
        // Two answers handled at once: the one of the withdrawal, then one the server sent before it
        run.users.updateMoStatus(RegistrationStatus.Deleted.value)
        run.users.updateMoStatus(RegistrationStatus.UnRegistered.value)

        assertNotNull(run.waitForStarted(CreateOrLoginActivity::class.java))
        assertTrue(main.isFinishing)
    }

    @Test
    fun newTopicAndMailIconOpenTheInformationScreen() {
        val main = home()
        // The first topics answer only records the newest topic shown
        run.waitFor(100) { AppPreference(run.app).lastShowTopicId > 0 }
        // Topics of earlier installs stay in the app's database (one per test JVM): the new one is newer than all of them
        while (run.server.addTopic("Double points week") <= AppPreference(run.app).lastShowTopicId) continue
        // A tab switch looks for topics newer than the last one shown
        main.findViewById<View>(HomeTab.Challenge.menuId)!!.performClick()
        assertNotNull(run.waitForStarted(InformationActivity::class.java))

        // The mail icon appears after the topics answer.
        run.waitFor(100) { main.findViewById<View>(R.id.interstitial) != null }
        main.findViewById<View>(R.id.interstitial)!!.performClick()
        assertNotNull(run.waitForStarted(InformationActivity::class.java))
    }

    // The device-info check runs when home becomes active: the dialog it shows under the tag "Dialog"
    private fun deviceCheckDialog(main: MainActivity): Class<*>? {
        // This returns null when no dialog shows within the wait, so the assertion reports null.
        run.waitFor(100) { main.supportFragmentManager.findFragmentByTag("Dialog") != null }
        return main.supportFragmentManager.findFragmentByTag("Dialog")?.javaClass
    }

    @Test
    fun outdatedAppVersionShowsTheUpdateDialog() {
        // The server's minimum is set before home opens, since the check runs when home becomes
        // active.
        run.server.minAppVersion = "5.6.0"
        assertEquals(UpdateDialogFragment::class.java, deviceCheckDialog(home()))
    }

    @Test
    fun tooOldOsShowsTheOsUpdateDialog() {
        // One above the running SDK, so the device is too old whatever SDK the test runs on.
        run.server.minSdkVersion = android.os.Build.VERSION.SDK_INT + 1
        assertEquals(OsUpdateRequiredDialog::class.java, deviceCheckDialog(home()))
    }

    @Test
    fun pushOptInDialogSendsTheAnswerToTheServer() {
        home()
        // Other dialogs (e.g. the review prompt) may show over it
        val dialog = ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.negative_button) != null }
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.negative_button)!!.performClick()

        run.waitFor(100) { !run.server.member(run.appId).isPnSurvey }
        assertFalse(run.server.member(run.appId).isPnSurvey)
        // Declining also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
