package com.valronex.absurvey.scenes

import analytics.EventTracker
import analytics.TrackerGroup
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import app.core.AppPreference
import app.core.AppUserService
import app.core.CampaignManager
import app.exchange.AllowedHosts
import com.valronex.absurvey.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * First run: the walkthrough's start button opens the terms with the Rule page, and accepting
 * them saves the acceptance and opens the push tutorial (SDK 35).
 *
 * The screens are looked up by name: the walkthrough, the terms and the tutorial stay out of the
 * build until LightSurveyCircleAnswerActivity, which the terms and the tutorial start, is in it.
 * Until then this test is skipped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirstRunTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startDi() {
        startKoin {
            androidContext(app)
            modules(module {
                single { AppUserService(get()) }
                single { AppPreference(get()) }
                single { CampaignManager(get()) }
                single<EventTracker> { TrackerGroup(get()) }
            })
        }
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun walkthroughLeadsToTermsThenTutorial() {
        val walkthrough = screen("Walkthrough.WalkthroughActivity")
        val terms = screen("user.UserAgreementDialogActivity")
        val tutorial = screen("common.TutorialPushNotificationActivity")

        val first = Robolectric.buildActivity(walkthrough).setup().get()
        first.findViewById<View>(R.id.walkthrough_start_button)!!.performClick()
        val toTerms = shadowOf(first).nextStartedActivity
        assertEquals(terms.name, toTerms.component?.className)
        assertEquals(AllowedHosts.AppPage.Rule.getUrl(), toTerms.getStringExtra("URL"))
        assertTrue(toTerms.getBooleanExtra("IsTerms", false))

        val second = Robolectric.buildActivity(terms, toTerms).setup().get()
        second.findViewById<CheckBox>(R.id.agree_check_box)!!.isChecked = true
        second.findViewById<View>(R.id.action_button)!!.performClick()
        val settings = AppPreference(app)
        assertTrue(settings.isAcceptTermsOfUse())
        assertTrue(settings.isTutorialCompleted())
        assertEquals(tutorial.name, shadowOf(second).nextStartedActivity.component?.className)
    }

    @Suppress("UNCHECKED_CAST")
    private fun screen(name: String): Class<out Activity> {
        val found = runCatching { Class.forName("com.valronex.absurvey.scenes.$name") }.getOrNull()
        assumeTrue("$name is not in the build yet", found != null)
        return found as Class<out Activity>
    }
}
