package com.skt.aidev.nugustb.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.call2.CallState
import app.call2.NuguCallSession
import app.ota.OtaUpdateListener
import com.skt.aidev.nugustb.device.model.DeviceType
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** S6: the manifest's NuguGlobalReceiver, reached by broadcasts: server switch, OTA intent, the updater's idle query. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NuguGlobalReceiverTest.InjectingApp::class)
class NuguGlobalReceiverTest {
    /** Fills the receiver's injected fields as the app component's injector does: a box in a call. */
    class InjectingApp : Application(), HasAndroidInjector {
        val otaIntents = mutableListOf<String?>()

        override fun androidInjector() = AndroidInjector<Any> { receiver ->
            receiver as NuguGlobalReceiver
            receiver.deviceType = DeviceType.BKO_AI700
            receiver.nuguOTAManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OtaUpdateListener::class.java)) { _, m, a ->
                if (m.name == "onUpdateIntent") otaIntents += (a[0] as Intent).action
                null
            } as OtaUpdateListener
            val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NuguCallSession::class.java)) { _, m, _ ->
                if (m.returnType == CallState::class.java) CallState.CONNECTED else null
            } as NuguCallSession
            receiver.nuguCallManager = dagger.Lazy { call }
        }
    }

    @Test
    fun broadcastsSwitchServerHandOnOtaAndAnswerIdleQuery() {
        val app = RuntimeEnvironment.getApplication() as InjectingApp
        val answers = mutableListOf<Intent>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { answers += intent }
        }, android.content.IntentFilter("nugu.intent.action.nuguupdater.ACTION_NUGU_IDLE_RESPONSE"), Context.RECEIVER_EXPORTED)

        app.sendBroadcast(Intent("DEEPLINK_BROADCAST_FROM_BTV").putExtra("param",
            """{"command":"setting","value":{"domain":"change_server","extras":{"server_type":"stg"}}}"""))
        app.sendBroadcast(Intent("nugu.intent.action.startservice.ACTION_NUGU_SERVICE_UPDATED"))
        app.sendBroadcast(Intent("nugu.intent.action.nuguupdater.ACTION_NUGU_IDLE_REQUEST"))
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedService
        assertEquals("nugu://command/TSC/3", started.dataString)
        assertFalse(started.getBooleanExtra("notify_to_btv", true))
        assertEquals(listOf<String?>("nugu.intent.action.startservice.ACTION_NUGU_SERVICE_UPDATED"), app.otaIntents)
        assertEquals(1, answers.size)
        assertFalse(answers[0].getBooleanExtra("idle_result", true))
    }
}
