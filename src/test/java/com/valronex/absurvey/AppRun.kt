package com.valronex.absurvey

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.api.ApiClient
import app.core.AppPreference
import app.core.AppUserService
import app.core.AppVersionTracker
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valronex.absurvey.scenes.common.TutorialPushNotificationActivity
import com.valronex.absurvey.scenes.survey.LightSurveyAnswerResultActivity
import com.valronex.absurvey.scenes.survey.LightSurveyCircleAnswerActivity
import com.valronex.absurvey.scenes.user.UserAgreementDialogActivity
import com.valronex.absurvey.scenes.user.UserRegisterActivity
import com.valronex.absurvey.views.AnswerCircleLayout
import kotlin.coroutines.ContinuationInterceptor
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import jp.lorlevik.fluctsdk.LorlevikUtils
import server.StandInAdServer
import server.StandInServer

/**
 * Test helper: the app as README's start command runs it. The stand-in server runs on this
 * machine and the app's base URL points at it; the real MyApplication from the manifest has
 * started; launch() starts the launcher activity (StartActivity) and follows the activities started.
 */
class AppRun {

    val app = RuntimeEnvironment.getApplication() as MyApplication
    val server = StandInServer()
    /**
     * A new AppUserService on each read, which reads whatever is stored at that time.
     */
    val users get() = AppUserService(app)
    var appId = 0
        private set

    fun start(): AppRun {
        // Providers are created first, as Android creates them before the application's code runs.
        createProviders(app)
        resetComposeDispatcher()
        forgetEarlierActivities()
        server.start()
        // The base URL is known only after the server starts, so the property comes after start.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
        adServer.start()
        System.setProperty(LorlevikUtils.BASE_URL_PROPERTY, adServer.baseUrl)
        return this
    }

    // Koin is global to the test JVM; each test's MyApplication starts it again.
    // LocalBroadcastManager keeps one instance per process, with the receivers of this test's screens.
    fun stop() {
        adServer.stop()
        System.clearProperty(LorlevikUtils.BASE_URL_PROPERTY)
        // With the singleton set to null, the next test's getInstance builds a fresh one with no
        // old receivers.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    // Compose's UI dispatcher is one per process. Robolectric empties the main looper between tests, so a
    // dispatch that a late answer of an earlier test scheduled is lost, and the dispatcher would wait for it
    // for ever (no screen of this test would recompose): its scheduled flags are cleared, so the next
    // dispatch posts again and runs what is queued.
    private fun resetComposeDispatcher() {
        // The interceptor of Main's context is the dispatcher whose private flags are reset below.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            dispatcher.javaClass.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }

    companion object {
        // Android creates each provider of the manifest when the process starts (Picasso's and the Facebook
        // SDK's take the app's context there); Robolectric creates none, so the start does, as Android would.
        fun createProviders(app: Application) {
            // providers is null when the manifest declares none, hence orEmpty.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        }
    }

    // AppCompat keeps each live activity of the process, and a night-mode change recreates them all; the screens
    // of earlier tests are never destroyed (Robolectric starts each test anew), so they are forgotten here, or a
    // theme change would recreate them on their emptied loopers.
    private fun forgetEarlierActivities() {
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    }

    // The stand-in ad server: the start points the app's ad SDK at it (so its log events never go to the SDK's own host)
    val adServer = StandInAdServer()

    // The stand-in ad server with a browser installed: the SDK loads ads only then
    fun adServerWithBrowser(): StandInAdServer {
        // The package and activity names are arbitrary; only the intent match counts.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" } }
        // Any ACTION_VIEW intent for an https URL now resolves to the browser.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser)
        return adServer
    }

    // A rewarded-video creative of the stand-in ad server for the SDK's adapter of this class name
    fun adCreative(className: String, priority: Int, data: Map<String, String>) = mapOf(
        "class_name" to className, "priority" to priority, "load_order" to priority, "type" to "ADNW",
        "imp_url" to adServer.baseUrl + "imp", "pkv" to mapOf("p" to "", "k" to "", "v" to ""), "data" to data,
    )

    // An install with its app token in the user store, as the token registration leaves it; the
    // running version was installed before it (else the start asks for a new token first)
    fun signIn(): AppRun {
        // Records the running version as installed, so the start does not ask for a new token.
        AppVersionTracker(app).recordAppVersion()
        val (id, token) = server.registerInstall()
        appId = id
        users.save(token, "", id)
        return this
    }

    // A signed-in install that has finished the first-run tutorial (MainActivity then loads its toolbar's points)
    fun signInPastTutorial(): AppRun = signIn().also { AppPreference(app).setTutorialCompleted(true) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Idles the main looper every 100 ms until check() holds, at most tries times; returns check()
    fun waitFor(tries: Int = 50, check: () -> Boolean): Boolean {
        // Checks before each sleep, then once more after the last idle. waitFor(30) takes about 3
        // s.
        repeat(tries) { if (check()) return true; Thread.sleep(100); idle() }
        return check()
    }

    // The next activity of this app started, waiting for it
    fun waitForStarted(): Intent {
        var next: Intent? = null
        // The default 50 tries give about 5 s; next!! fails if nothing started.
        waitFor { next = nextStarted(); next != null }
        return next!!
    }

    // The next started activity of the given class, waited for (up to 10 s: some open after a server call),
    // or null; screens started before it are passed over
    fun waitForStarted(cls: Class<out Activity>): Intent? {
        var found: Intent? = null
        waitFor(100) {
            // Intents of other classes are taken off the queue and lost.
            found = generateSequence { nextStarted() }.firstOrNull { it.component!!.className == cls.name }
            found != null
        }
        return found
    }

    // The host draws no frames, and Compose measures and lays out what changed (a lazy list adds
    // its items there) when a frame is drawn; this does that step for every window, as a frame would
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun settle() {
        idle()
        val global = Class.forName("android.view.WindowManagerGlobal")
        // mViews holds the root view of every window the process added.
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        windows.filterIsInstance<View>().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        idle()
    }

    // The view tree under root, root first
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    // The semantics nodes of each Compose screen under root (merged, or each node on its own)
    fun composeNodes(root: View, unmerged: Boolean = false): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return views(root).filterIsInstance<ViewRootForTest>()
            .flatMap { all(if (unmerged) it.semanticsOwner.unmergedRootSemanticsNode else it.semanticsOwner.rootSemanticsNode) }
    }

    // Builds the activity of the intent, lets it run, and returns it
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        // setup() runs the activity through create, start and resume, so its first screen is
        // built.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    // The next activity of this app that was started (intents to other apps are passed over), or null
    fun nextStarted(): Intent? {
        var next = shadowOf(app).nextStartedActivity
        // Intents to other packages are passed over and taken off the queue.
        while (next != null && next.component?.packageName != app.packageName) next = shadowOf(app).nextStartedActivity
        return next
    }

    /**
     * Starts the launcher activity (or the given intent to it) and follows each activity started
     * until one starts no other; returns that one. Each screen is handed to onScreen once it is open.
     */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!, steps: Int = 8,
               onScreen: (Activity) -> Unit = {}): Activity {
        var activity: Activity = open<Activity>(intent).also(onScreen)
        var next = nextStarted()
        var step = 0
        // steps caps how many started screens are followed, so a chain that never ends still
        // stops.
        while (next != null && step++ < steps) {
            activity = open<Activity>(next).also(onScreen)
            next = nextStarted()
        }
        return activity
    }

    // A first run as the user meets it: the walkthrough's start button (registers the app token), the
    // terms, the push tutorial, the tutorial light survey answered by its circle, the points, and
    // the result screen, whose tutorial button opens the register form; each screen goes to onScreen
    fun registerFormFromTheStart(onScreen: (Activity) -> Unit = {}): UserRegisterActivity {
        fun Activity.click(id: Int) {
            // idle() runs what the click posted, so a started screen is queued before the next
            // step reads it.
            findViewById<View>(id)!!.performClick()
            idle()
        }
        val walkthrough = launch(onScreen = onScreen)
        walkthrough.click(R.id.walkthrough_start_button)
        val terms = open<UserAgreementDialogActivity>(waitForStarted()).also(onScreen)
        terms.findViewById<CheckBox>(R.id.agree_check_box)!!.isChecked = true
        terms.click(R.id.action_button)
        // The push screen is taken without waiting; it must already have started during the
        // click's idle.
        val push = open<TutorialPushNotificationActivity>(nextStarted()!!).also(onScreen)
        // The permission is granted before the click, so the tutorial moves on without a
        // permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push.click(R.id.button_secondary)
        val survey = open<LightSurveyCircleAnswerActivity>(nextStarted()!!)
        // keyA is set once the survey's data has loaded; the circle is touched only after that.
        waitFor { survey.keyA != null }
        onScreen(survey)
        val circle = survey.findViewById<AnswerCircleLayout>(R.id.answer_one)!!.answerCircle
        // A down at 0 ms and an up at 10 ms at the same point form a tap.
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val point = open<Activity>(waitForStarted()).also(onScreen)
        point.click(R.id.point_get_next)
        val result = open<LightSurveyAnswerResultActivity>(waitForStarted()).also(onScreen)
        result.click(R.id.send_button)
        return open<UserRegisterActivity>(nextStarted()!!).also(onScreen)
    }
}
