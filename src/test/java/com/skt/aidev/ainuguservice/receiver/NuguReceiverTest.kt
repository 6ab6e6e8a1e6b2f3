package com.skt.aidev.ainuguservice.receiver

import android.content.Intent
import android.os.Looper
import app.device.BluetoothAdapterProvider
import com.skt.aidev.nugustb.application.NuguApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Broadcasts of other apps and the system reach the streams that the app component hands to the
 * other-app request handler (from app), the overlay and result screens (from system) and the key handler.
 */
@RunWith(RobolectricTestRunner::class)
class NuguReceiverTest {
    @Test
    fun broadcastsReachTheirStreams() {
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        val component = app.appComponent
        val fromApp = component.getIntentObservableProvider().get().test()
        val fromSystem = BluetoothAdapterProvider.systemBroadcast(component.appModule).test()
        val buttons = NuguReceiver.filterByAction(Intent.ACTION_GLOBAL_BUTTON).test()

        app.sendBroadcast(Intent("NUGU_AI_BROADCAST_FROM_APP").putExtra("command", "text_request"))
        app.sendBroadcast(Intent("NUGU_AI_BROADCAST_FROM_SYSTEM").putExtra("command", "close"))
        app.sendBroadcast(Intent(Intent.ACTION_GLOBAL_BUTTON))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("text_request"), fromApp.values().map { it.getStringExtra("command") })
        assertEquals(listOf("close"), fromSystem.values().map { (it as Intent).getStringExtra("command") })
        assertEquals(1, buttons.values().size)
    }
}
