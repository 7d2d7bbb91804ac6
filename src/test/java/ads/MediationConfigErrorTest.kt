package ads

import ads.format.MediationManager
import android.os.Looper
import app.core.AppUserService
import com.valronex.absurvey.MyApplication
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.MediationUtils
import server.StandInAdServer

/**
 * The app's start runs the mediation init; the stand-in config server answers with an error or
 * refuses the app key.
 */
@RunWith(RobolectricTestRunner::class)
class MediationConfigErrorTest {

    private val server = StandInAdServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(MediationUtils.BASE_URL_PROPERTY)
    }

    @Test
    fun configErrorReportsFailureAfterTheRetries() {
        server.failInit = true
        val manager = restartApp(server.baseUrl, 4242)

        val requests = { server.initRequests.toList().count { it["userId"] == "4242" } }
        repeat(100) { if (requests() > 0) return@repeat; Thread.sleep(20) }
        assertEquals(MediationManager.InitState.INIT_IN_PROGRESS, manager.getState())
        // Retries after 1, 2, 4, 8 and 16 s (on the test clock); the sixth failed fetch reports it.
        repeat(300) {
            if (manager.getState() == MediationManager.InitState.INIT_FAILED) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }

        assertEquals(MediationManager.InitState.INIT_FAILED, manager.getState())
        assertEquals(6, requests())
    }

    @Test
    fun refusedAppKeyReportsItsReasonAtOnceWithoutRetries() {
        val other = StandInAdServer(setOf("another-app")).start()
        try {
            val manager = restartApp(other.baseUrl, 4343)
            repeat(100) { if (manager.getState() == MediationManager.InitState.INIT_FAILED) return@repeat; Thread.sleep(20) }
            assertEquals(MediationManager.InitState.INIT_FAILED, manager.getState())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
            Thread.sleep(200)
            assertEquals(1, other.initRequests.toList().count { it["userId"] == "4343" })
            assertTrue(ShadowLog.getLogsForTag("AdsSetup").any { it.msg == "mediation init failed: initRequestRefused404" })
        } finally {
            other.stop()
        }
    }

    private fun restartApp(baseUrl: String, appId: Int): MediationManager {
        System.setProperty(MediationUtils.BASE_URL_PROPERTY, baseUrl)
        // init runs once per process and the application was created before the property was
        // set: a fresh manager, then the app's start again.
        MediationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The install's app id is the init's user id: it tells this start's requests from those of
        // the process's first start, which still retries.
        AppUserService(RuntimeEnvironment.getApplication()).save("token", "", appId)
        stopKoin()
        (RuntimeEnvironment.getApplication() as MyApplication).onCreate()
        return MediationManager.getInstance()
    }
}
