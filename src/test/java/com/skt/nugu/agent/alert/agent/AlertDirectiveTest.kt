package com.skt.nugu.agent.alert.agent

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.skt.aidev.gatt.service.BtGattService
import org.robolectric.Robolectric
import app.directive.NoOpDirectiveHandler
import app.lanledex.NuguClient
import com.skt.aidev.nugustb.application.NuguApplication
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlarmManager
import transport.TransportError
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** L1: an Alerts.SetAlert from the gateway reaches the alert agent of the app's client, which stores and schedules it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AlertDirectiveTest {
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var client: NuguClient
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication

    @Before
    fun setUp() {
        // the kids remote's GATT service binds as on a device
        val gatt = Intent(app, BtGattService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gatt, gatt.component,
            Robolectric.buildService(BtGattService::class.java, gatt).create().get().onBind(gatt))
        // the user allowed exact alarms (Android 12 and later)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        // the client the app component builds with the box's agents (A1)
        client = (app.appComponent.nuguClientProvider.get() as NoOpDirectiveHandler).nuguClient
        client.connect()
        waitFor { client.h.status == TransportError.ConnectionStatus.CONNECTED }
    }

    @After
    fun tearDown() {
        client.shutdown()
        gateway.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        RxJavaPlugins.reset()
    }

    @Test
    fun setAlertIsScheduledAndAnswered() {
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() + 3_600_000))
        gateway.sendDirectives(
            """{"header":{"namespace":"Alerts","name":"SetAlert","messageId":"m1","dialogRequestId":"d1"},""" +
                """"payload":{"playServiceId":"alarm","token":"a1","alertType":"TIMER","scheduledTime":"$at","activation":true}}"""
        )
        waitFor { printed.toString().contains("event Alerts.SetAlertSucceeded") }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed")
            // work the app posts to the main thread runs as on a device
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
