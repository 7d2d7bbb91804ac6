/*
 * Drives the app's start the way a user would, one Robolectric test per path. Each test uses a
 * single AppRun, which is started when the test class is built and stopped after each test. The
 * first test follows the first run from the walkthrough, through the terms screen and the
 * notification tutorial, to the tutorial survey. The second checks that a token saved before the
 * installed version goes to token regeneration, and that a newer token goes home. The third reads
 * today's launch count from the database and waits for each start to add one to it.
 */
package com.valronex.absurvey

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.core.AppPreference
import app.core.DateUtils
import app.database.AppDatabaseProvider
import app.exchange.AllowedHosts
import app.model.RewardType
import com.valronex.absurvey.scenes.RegenerateAppTokenActivity
import com.valronex.absurvey.scenes.Walkthrough.WalkthroughActivity
import com.valronex.absurvey.scenes.common.TutorialPushNotificationActivity
import com.valronex.absurvey.scenes.survey.LightSurveyCircleAnswerActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.scenes.user.UserAgreementDialogActivity
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start, StartActivity's route and launch count, and the first run's screens. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /**
     * A new AppRun for each test, because JUnit builds a fresh instance of the class for every
     * test method; stop() below ends it after each test.
     */
    private val run = AppRun().start()

    @After
    fun stop() = run.stop()

    @Test
    fun firstRunShowsWalkthroughThenTermsThenTutorialSurvey() {
        val walkthrough = run.launch()
        assertTrue(walkthrough is WalkthroughActivity)

        // Tapping start is what signs the user in and starts the terms screen, so the intent is
        // awaited rather than read at once.
        walkthrough.findViewById<View>(R.id.walkthrough_start_button)!!.performClick()
        val termsIntent = run.waitForStarted()
        assertTrue(run.users.isLoggedIn())
        assertEquals(AllowedHosts.AppPage.Rule.getUrl(), termsIntent.getStringExtra("URL"))
        assertTrue(termsIntent.getBooleanExtra("IsTerms", false))

        // The terms screen is opened by hand from the captured intent, so it gets the URL and
        // IsTerms extras checked above.
        val terms = run.open<UserAgreementDialogActivity>(termsIntent)
        terms.findViewById<CheckBox>(R.id.agree_check_box)!!.isChecked = true
        terms.findViewById<View>(R.id.action_button)!!.performClick()
        assertTrue(AppPreference(run.app).isAcceptTermsOfUse())

        val tutorial = run.open<TutorialPushNotificationActivity>(run.nextStarted()!!)
        // The permission is granted before the tap, so the tutorial sees it already held when its
        // secondary button runs.
        shadowOf(run.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        tutorial.findViewById<View>(R.id.button_secondary)!!.performClick()
        run.idle()

        val surveyIntent = run.nextStarted()!!
        // The survey is started with the Daily reward type's value; -1 as the default makes a
        // missing extra fail the check.
        assertEquals(RewardType.Daily.value, surveyIntent.getIntExtra("LightSurveyType", -1))
        val survey = run.open<LightSurveyCircleAnswerActivity>(surveyIntent)
        // The tutorial survey is served to the token the walkthrough registered
        val question = survey.findViewById<TextView>(R.id.counter_text)!!
        // The question text is filled in only after the survey loads, so the test waits until it
        // is non-empty.
        run.waitFor { question.text.isNotEmpty() }
        assertTrue(question.text.isNotEmpty())
    }

    @Test
    fun tokenOlderThanTheAppVersionIsRegeneratedElseTheUserGoesHome() {
        run.signIn()
        // The 5 ms pause makes the install time written below later than the moment sign-in
        // finished, so the two stamps cannot be equal.
        Thread.sleep(5)
        // This version was installed after the token was saved
        AppPreference(run.app).appVersionCurrentInstallTime = System.currentTimeMillis()
        // Only the launcher intent is opened, and the next started intent is read from it rather
        // than followed.
        run.open<Activity>(run.app.packageManager.getLaunchIntentForPackage(run.app.packageName)!!)
        assertEquals(RegenerateAppTokenActivity::class.java.name, run.nextStarted()!!.component!!.className)

        // A token newer than this version: the walkthrough sends the user home
        AppPreference(run.app).appVersionCurrentInstallTime = 0L
        assertTrue(run.launch() is MainActivity)
    }

    @Test
    fun secondStartOnTheSameDayCountsTwoLaunches() {
        val dao = AppDatabaseProvider.get().surveyUpdate()
        // Today's date as a compact number, the key the launch counts are stored under; it must
        // parse as an Int.
        val today = DateUtils.formatCompactDate(Date()).toInt()
        // No row for today counts as 0; otherwise the launch count is read from the entry at key
        // 0L.
        fun count() = dao.getByDate(today).let { if (it.isEmpty()) 0 else it.get(0L).launchCount }
        // Counts are checked against this baseline, so a row for today that is already stored does
        // not break the test.
        val before = count()

        run.launch()
        // The count is written off the main thread, so the test waits for each step of one before
        // the next launch.
        run.waitFor { count() == before + 1 }
        run.launch()
        run.waitFor { count() == before + 2 }
        assertEquals(before + 2, count())
    }
}
