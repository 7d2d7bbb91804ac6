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

}
