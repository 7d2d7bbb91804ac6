/*
 * Sends one event and then a user id through a TrackerGroup built on a plain Application, and
 * checks Robolectric's captured log under each backend's tag. Order matters: the first tag must
 * list the track line before the setUserID line. The analytics tag must hold exactly one entry,
 * whose query carries the event name in its ea parameter.
 */
package analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackerGroupTest {

    @Test
    fun trackReachesTheBackends() {
        val app = RuntimeEnvironment.getApplication()
        val group = TrackerGroup(app)
        group.track(AnalyticsEvent.Launch_App)
        group.setUserId(42)
        // The build is Production: Repro is told once, and the other backends are told too.
        assertEquals(
            listOf("track Launch_App", "setUserID 42"),
            ShadowLog.getLogsForTag("Repro").map { it.msg })
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").single().msg.contains("&ea=Launch_App"))
    }
}
