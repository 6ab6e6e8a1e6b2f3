/*
 * Sends the system's time-zone and package-replaced broadcasts to the app and checks that the
 * settings stream emits the matching BroadcastAction values, in the order they were sent.
 */
package com.skt.aidev.nugustb.receiver

import android.content.Intent
import android.os.Looper
import app.events2.BroadcastAction
import com.skt.aidev.nugustb.application.NuguApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The system's time and package broadcasts reach the alarm rescheduling stream. */
@RunWith(RobolectricTestRunner::class)
class SystemBroadcastReceiverTest {
    @Test
    fun timeZoneAndPackageChangesRescheduleAlarms() {
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        // Subscribed before the broadcasts, so both emissions are recorded.
        val states = app.nuguSettings.observe().test()

        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        // Delivers both broadcasts and runs whatever they post to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // Only the last two values count, so any emission from the app's start doesn't matter.
        assertEquals(listOf(BroadcastAction.TIMEZONE_CHANGED, BroadcastAction.MY_PACKAGE_REPLACED),
            states.values().takeLast(2))
    }
}
