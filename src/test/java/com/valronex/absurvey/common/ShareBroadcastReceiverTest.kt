/*
 * Checks that ShareBroadcastReceiver forwards the share target the user chose as a local
 * broadcast. A receiver registered for the SHARE_APP filter collects the RESULT_SHARE_EVENT extra
 * of each broadcast it gets; after the main looper runs, exactly one entry, the chosen package, is
 * expected.
 */
package com.valronex.absurvey.common

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareBroadcastReceiverTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun chosenShareTargetIsBroadcastLocally() {
        val app = RuntimeEnvironment.getApplication()
        val received = mutableListOf<String?>()
        // Registered before the receiver runs, so no broadcast can arrive unheard.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.getStringExtra("RESULT_SHARE_EVENT")
            }
        }, AppBroadcastAction.SHARE_APP.intentFilter)

        // The chosen component's package name, not its class, is what should be sent on.
        ShareBroadcastReceiver().onReceive(app, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.chat", "Share")))

        // Local broadcasts are delivered on the main looper, so it is run before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("com.example.chat"), received)
    }
}
