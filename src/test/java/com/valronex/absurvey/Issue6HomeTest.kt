package com.valronex.absurvey

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.core.AppPreference
import app.model.HomeTab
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 6: the home screen (MainActivity) from the app's start, its deep links, push messages and
 * the monitor-status broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class Issue6HomeTest {

    private val run = AppRun().start()

    @After
    fun tearDown() = run.stop()

    // Idles until the condition holds (network calls run on background threads), up to 5 s
    private fun waitFor(condition: () -> Boolean) {
        repeat(50) { if (condition()) return; Thread.sleep(100); run.idle() }
    }

    // A signed-in install that has finished the first-run tutorial
    private fun signedIn(): AppRun = run.signIn().also { AppPreference(run.app).setTutorialCompleted(true) }

    private fun home(): MainActivity = toHome(signedIn().launch())

    // A token issued before this version's install is first regenerated (RegenerateAppTokenActivity), which then opens home
    private fun toHome(screen: Activity): MainActivity {
        if (screen is MainActivity) return screen
        var next: Intent? = null
        waitFor { next = run.nextStarted(); next != null }
        return run.launch(next!!) as MainActivity
    }

    private fun MainActivity.shownTab() = HomeTab.fromMenuId(binding.bottomNavigationView.selectedItemId)

    private fun MainActivity.shownFragment() = supportFragmentManager.findFragmentById(R.id.contentFrame)

    @Test
    fun homeShowsItsTabsAndThePointsFromTheServer() {
        run.server.creditPoints(signedIn().appId, 1234)
        val main = toHome(run.launch())

        waitFor { main.binding.dialogTitle.text == "1,234" }
        assertEquals("1,234", main.binding.dialogTitle.text)
        val menu = main.binding.bottomNavigationView.menu
        assertEquals(HomeTab.values().map { it.menuId }, (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals("SurveyListFragment", main.shownFragment()!!.javaClass.simpleName)
    }

    @Test
    fun switchingTabsShowsEachTabsFragment() {
        val main = home()
        val shown = listOf(HomeTab.Challenge, HomeTab.Gartavia, HomeTab.MyPage, HomeTab.Survey).map { tab ->
            main.findViewById<View>(tab.menuId)!!.performClick()
            run.idle()
            "${main.shownTab()} ${main.shownFragment()!!.javaClass.simpleName} ${main.binding.centerTitle.text}"
        }
        assertEquals(listOf("Challenge SurveyContainerFragment チャレンジ", "Gartavia GartaviaFragment ポケガチャ",
            "MyPage MyPageFragment マイページ", "Survey SurveyListFragment アンケート一覧"), shown)
    }

    // Where a deep link lands: the tab and fragment (with its pager page) on the home screen, and the screen it opens
    private fun landing(route: String): String {
        // Screens the last page opened in turn are passed over
        while (run.nextStarted() != null) run.idle()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example$route")).setPackage(run.app.packageName)
        val target = run.app.packageManager.resolveActivity(link, 0)!!.activityInfo
        run.open<Activity>(link.setClassName(target.packageName, target.name))
        var home = run.nextStarted()
        while (home != null && home.component!!.className != MainActivity::class.java.name) home = run.nextStarted()
        val main: MainActivity = run.open(home!!)
        val fragment = main.shownFragment()!!
        var place = "${main.shownTab()} ${fragment.javaClass.simpleName} ${fragment.arguments?.getInt("PagerItem")}"
        run.nextStarted()?.let { page ->
            run.open<Activity>(page)
            place += " > ${page.component!!.shortClassName.substringAfterLast('.')} " +
                listOf("DetailPage", "NextPage", "TabIndex").mapNotNull { page.extras?.get(it) }.joinToString(" ")
        }
        return place
    }

    @Test
    fun eachDeepLinkPathLandsOnItsPage() {
        signedIn()
        val expected = mapOf(
            "Domestic" to "Survey SurveyListFragment 0", "LightSurvey" to "Survey SurveyListFragment 2",
            "Overseas" to "Survey SurveyListFragment 3", "FlatOfferWall" to "Challenge SurveyContainerFragment 0",
            "FixedOfferWall" to "Challenge SurveyContainerFragment 1", "Gartavia" to "Gartavia GartaviaFragment null",
            "Blog" to "Survey SurveyListFragment 0 > InformationActivity 1", "MyPage" to "MyPage MyPageFragment null",
            "Exchange" to "MyPage MyPageFragment null > MyPageDetailActivity 3",
            "PointHistory" to "MyPage MyPageFragment null > MyPageDetailActivity 2",
            "ExchangeHistory" to "MyPage MyPageFragment null > MyPageDetailActivity 4",
            "GiftHistory" to "MyPage MyPageFragment null > MyPageDetailActivity 5",
            "PoketamaHistory" to "MyPage MyPageFragment null > MyPageDetailActivity 8",
            "Topic" to "Survey SurveyListFragment 0 > InformationActivity 0",
            "User" to "MyPage MyPageFragment null > MyPageDetailActivity 1",
            "Other" to "MyPage MyPageFragment null > MyPageDetailActivity 11",
            "Help" to "MyPage MyPageFragment null > MyPageDetailActivity 11 Help",
            "Contact" to "MyPage MyPageFragment null > MyPageDetailActivity 11 Contact",
            "RemindPassword" to "MyPage MyPageFragment null > MyPageDetailActivity 11 PasswordReminder",
            "ChangePassword" to "MyPage MyPageFragment null > MyPageDetailActivity 11 PasswordChange",
            // An active member goes straight to the withdrawal web page (the row's own action)
            "Deactivation" to "MyPage MyPageFragment null > WebViewActivity ",
            "RankHistoryList" to "MyPage MyPageFragment null > MyPageDetailActivity 9")
        val landed = DeepLinkActivity.DeepLinkPage.values().associate { it.name to landing(it.route) }
        assertEquals(expected, landed)
    }

    @Test
    fun pushMessagePostsANotificationThatOpensTheApp() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New survey")
            putString("gcm.n.body", "10 points waiting")
        }))

        val manager = run.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("10 points waiting", shadowOf(posted).contentText)
        assertEquals(StartActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        assertEquals(run.app.getString(R.string.firebase_channel_id), posted.channelId)
    }

    @Test
    fun newPushTokenIsRegisteredWithTheServer() {
        val appId = run.signIn().appId
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")

        waitFor { run.server.pushTokens[appId] != null }
        assertEquals("fcm-token-1", run.server.pushTokens[appId])
    }

    @Test
    fun deletedMonitorStatusLogsOut() {
        val main = home()
        run.server.withdraw(run.appId)
        // The next call (here the tab switch's topics refresh) brings the server's Deleted status
        main.findViewById<View>(HomeTab.Challenge.menuId)!!.performClick()

        var next: Intent? = null
        waitFor { next = run.nextStarted(); next != null }
        assertEquals(CreateOrLoginActivity::class.java.name, next!!.component!!.className)
        assertFalse(run.users.isLoggedIn())
        assertEquals(true, main.isFinishing)
    }

    @Test
    fun newTopicAndMailIconOpenTheInformationScreen() {
        val main = home()
        waitFor { AppPreference(run.app).lastShowTopicId > 0 }
        run.server.publishTopic("Double points week")
        // A tab switch looks for topics newer than the last one shown
        main.findViewById<View>(HomeTab.Challenge.menuId)!!.performClick()
        var next: Intent? = null
        waitFor { next = run.nextStarted(); next != null }
        assertEquals(InformationActivity::class.java.name, next!!.component!!.className)

        waitFor { main.findViewById<View>(R.id.interstitial) != null }
        main.findViewById<View>(R.id.interstitial)!!.performClick()
        waitFor { next = run.nextStarted(); next != null }
        assertEquals(InformationActivity::class.java.name, next!!.component!!.className)
    }
}
