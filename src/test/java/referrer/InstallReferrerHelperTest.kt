/*
 * Checks that InstallReferrerHelper.fetchReferrer reports a referrer with fb_campaign to its
 * callback, reports a utm_source one not at all, and does not report again on a second fetch. Each
 * test registers a fake Play Store referrer service with Robolectric's package manager and bind
 * shadow, calls fetchReferrer, idles the run, then asserts on what the callback collected. The run
 * is started per test instance and stopped in tearDown.
 */
package referrer

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.valronex.absurvey.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The install referrer (README's example) on the app as started: FacebookSdk has the app's context from its provider. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerHelperTest {

    /**
     * JUnit creates one instance per test, so each test starts its own run and has its own empty
     * list.
     */
    private val run = AppRun().start()
    /**
     * Every onReferrer call appends, so a repeated report shows up as a second entry.
     */
    private val reported = mutableListOf<String>()
    private val callback = object : InstallReferrerHelper.ReferrerCallback {
        override fun onReferrer(referrer: String) { reported.add(referrer) }
    }

    @After
    fun tearDown() = run.stop()

    @Test
    fun facebookReferrerIsReportedOnce() {
        playStoreWithReferrer("fb_campaign=spring")
        InstallReferrerHelper.fetchReferrer(callback)
        run.idle()
        // This second fetch comes after the first has been idled, so a single entry means it added
        // no second report.
        InstallReferrerHelper.fetchReferrer(callback)
        run.idle()
        assertEquals(listOf("fb_campaign=spring"), reported)
    }

    @Test
    fun otherReferrerIsNotReported() {
        playStoreWithReferrer("utm_source=google-play")
        InstallReferrerHelper.fetchReferrer(callback)
        run.idle()
        assertEquals(emptyList<String>(), reported)
    }

    // The Play Store's install-referrer service, as a device with Play has it
    private fun playStoreWithReferrer(referrer: String) {
        val component = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(run.app.packageManager)
        // The package is installed, the service is declared, and the bind action's filter is
        // added, so a bind by that action resolves to the component.
        packages.installPackage(PackageInfo().apply { packageName = component.packageName; versionCode = 80837300 })
        packages.addServiceIfNotPresent(component)
        packages.addIntentFilterForService(component, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Robolectric hands this Stub back as the binder for binds to the component, and its c
        // answers with the given install_referrer.
        shadowOf(run.app).setComponentNameAndServiceForBindService(component, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        })
    }
}
