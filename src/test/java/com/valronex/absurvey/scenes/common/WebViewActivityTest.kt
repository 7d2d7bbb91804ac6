/*
 * Opens WebViewActivity on the monitor registration complete page and checks what the load and the
 * page's finish do. The shadow WebView reports the URL loaded and the extra headers sent. Calling
 * the activity's WebViewClient finish callback by hand then has to set the monitor settings in the
 * AppUserService that Koin provides.
 */
package com.valronex.absurvey.scenes.common

import android.content.Intent
import android.webkit.WebView
import app.core.AppUserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pageLoadsWithAppHeadersAndRegistrationCompleteMarksTheMonitorRegistered() {
        val url = "https://www.rewards.example/monitor/registration/complete"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("TITLE", "登録").putExtra("URL", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(com.valronex.absurvey.R.id.webView)
        // The same AppUserService instance the activity got from Koin, read before and after the
        // page finishes.
        val userStore = GlobalContext.get().get<AppUserService>()
        assertFalse(userStore.hasMonitorSettings())

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The platform header goes with the first load.
        assertEquals("android", shadowOf(webView).lastAdditionalHttpHeaders["X-Ann-Platform"])
        // The shadow runs no page, so the finish callback is called directly with the completion
        // URL.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)

        assertTrue(userStore.hasMonitorSettings())
    }
}
