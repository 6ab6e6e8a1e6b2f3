/*
 * Sends three broadcasts that the manifest's NuguGlobalReceiver handles, idles the main looper
 * once, and checks the effects in order. The server-switch deeplink makes the first service start
 * and the OTA success for this package makes the second, while the idle request is answered by a
 * broadcast that a receiver registered by the test captures.
 */
package com.skt.aidev.nugustb.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.NuguService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manifest's NuguGlobalReceiver, reached by broadcasts: server switch, OTA finish, the updater's idle query. */
@RunWith(RobolectricTestRunner::class)
class NuguGlobalReceiverTest {
    @Test
    fun broadcastsSwitchServerRestartAfterOtaAndAnswerIdleQuery() {
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        // The application's own start already queued a service start; clearing it leaves only the
        // two starts these broadcasts make.
        shadowOf(app).clearStartedServices()
        val answers = mutableListOf<Intent>()
        // Registered as exported so it receives the idle response the app sends.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { answers += intent }
        }, IntentFilter("nugu.intent.action.nuguupdater.ACTION_NUGU_IDLE_RESPONSE"), Context.RECEIVER_EXPORTED)

        app.sendBroadcast(Intent("DEEPLINK_BROADCAST_FROM_BTV").putExtra("param",
            """{"command":"setting","value":{"domain":"change_server","extras":{"server_type":"stg"}}}"""))
        // An update result of success naming this app's own package, which is what makes the
        // receiver start NuguService again.
        app.sendBroadcast(Intent("nugu.intent.action.startservice.ACTION_NUGU_SERVICE_UPDATED")
            .putExtra("update_package", app.packageName).putExtra("updated_result", "success"))
        app.sendBroadcast(Intent("nugu.intent.action.nuguupdater.ACTION_NUGU_IDLE_REQUEST"))
        // One idle delivers all three broadcasts, in order, and runs the work they post.
        shadowOf(Looper.getMainLooper()).idle()

        // The first start is the server switch, with notify_to_btv false; the default of true in
        // getBooleanExtra means a missing extra fails the check.
        val serverSwitch = shadowOf(app).nextStartedService
        assertEquals("nugu://command/TSC/3", serverSwitch.dataString)
        assertFalse(serverSwitch.getBooleanExtra("notify_to_btv", true))
        // The second start is NuguService, from the OTA broadcast.
        assertEquals(NuguService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Exactly one idle answer, carrying idle_result true; the false default makes a missing
        // extra fail.
        assertEquals(1, answers.size)
        assertTrue(answers[0].getBooleanExtra("idle_result", false))
    }
}
