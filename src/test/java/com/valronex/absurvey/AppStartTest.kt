package com.valronex.absurvey

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.app.AppCompatDelegate
import app.account.AuthService
import app.account.SurveyService
import app.api.ApiClient
import app.core.AppPreference
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StandInServer

/**
 * The app's start: the real MyApplication from the manifest, then the launcher activity, following
 * each activity it starts and saving a screenshot of each screen to target/screens/.
 * README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication() as MyApplication

    private val server = StandInServer()

    // The manifest's providers are created, as at a process start; the app talks to the stand-in server on this machine.
    @Before
    fun startServer() {
        AppRun.createProviders(app)
        server.start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
    }

    // Koin is global to the test JVM; each test's MyApplication starts it again.
    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun processStartAppliesSavedNightMode() {
        assertNotNull(GlobalContext.get().get<SurveyService>())
        assertNotNull(GlobalContext.get().get<AuthService>())
        AppPreference(app).setThemeMode(AppCompatDelegate.MODE_NIGHT_YES)

        stopKoin()
        app.onCreate()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(app, MyApplication.getInstance())
    }

    @Test
    fun launcherActivityStartsAndScreensAreSaved() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("no launcher activity in the manifest", launch)
        var intent: Intent? = launch
        var step = 0
        while (intent != null && step < 6) {
            val name = intent.component!!.className
            val cls = Class.forName(name)
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            saveScreen(activity, "${step}_${cls.simpleName}")
            intent = shadowOf(app).nextStartedActivity
            step++
        }
    }

    private fun saveScreen(activity: Activity, name: String) {
        val view = activity.window.decorView
        val width = if (view.width > 0) view.width else 1080
        val height = if (view.height > 0) view.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
