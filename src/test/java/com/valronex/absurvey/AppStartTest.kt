package com.valronex.absurvey

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.account.AuthService
import app.account.SurveyService
import app.core.AppPreference
import app.model.HomeTab
import com.valronex.absurvey.scenes.StartActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start: the real MyApplication from the manifest, then the launcher activity, following
 * each activity it starts and saving a screenshot of each screen to target/screens/: a first run
 * through to the register form, and a signed-in start to home and My Page.
 * README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's height, so that My Page's whole grid shows
@Config(qualifiers = "h760dp")
class AppStartTest {

    // The manifest's providers are created, as at a process start; the app talks to the stand-in server on this machine.
    private val run = AppRun().start()
    /**
     * The application object comes from the run and is reused across the tests, so each test sees
     * the same instance that getInstance() must return.
     */
    private val app = run.app

    @After
    fun tearDown() = run.stop()

    @Test
    fun processStartAppliesSavedNightMode() {
        // The application created at the run's start has already started Koin, so both services
        // resolve before anything is reset.
        assertNotNull(GlobalContext.get().get<SurveyService>())
        assertNotNull(GlobalContext.get().get<AuthService>())
        // The mode is saved before onCreate runs again, so onCreate has to read it back from
        // preferences.
        AppPreference(app).setThemeMode(AppCompatDelegate.MODE_NIGHT_YES)

        // Koin refuses a second start while a context exists, so onCreate would fail here without
        // this stop.
        stopKoin()
        app.onCreate()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(app, MyApplication.getInstance())
    }

    @Test
    fun launcherActivityStartsAndScreensAreSaved() {
        // This fails with a clear message before any activity is followed if the manifest declares
        // no launcher.
        assertNotNull("no launcher activity in the manifest", app.packageManager.getLaunchIntentForPackage(app.packageName))
        val screens = mutableListOf<Activity>()
        // The prefix is the list size after adding minus one, so the files count from 0 in start
        // order, e.g. "0_StartActivity".
        run.registerFormFromTheStart { screens.add(it); saveScreen(it, "${screens.size - 1}_${it.javaClass.simpleName}") }
        assertEquals(StartActivity::class.java, screens.first().javaClass)
    }

    @Test
    fun signedInStartScreensAreSaved() {
        val main = run.signIn().launch() as MainActivity
        // The first screenshot waits until MainActivity knows the poketama count, so the home
        // screen is drawn with its data.
        run.waitFor { main.lastPoketama != null }
        saveScreen(main, "signed_in_0_MainActivity")
        main.requireViewById<View>(HomeTab.MyPage.menuId).performClick()
        saveScreen(main, "signed_in_1_MyPage")
    }

    private fun saveScreen(activity: Activity, name: String) {
        // Pending work runs first, so the screen is drawn after its layout and loading.
        run.settle()
        val view = activity.window.decorView
        // A view that was never laid out has width 0, and createBitmap rejects a zero size, so
        // 1080 x 1920 is used then.
        val width = if (view.width > 0) view.width else 1080
        val height = if (view.height > 0) view.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        // PNG is lossless, so the quality value 100 has no effect on the file.
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
