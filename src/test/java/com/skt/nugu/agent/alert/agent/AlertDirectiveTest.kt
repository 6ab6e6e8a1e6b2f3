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
import com.skt.aidev.nugustb.service.NuguService
import com.skt.nugu.agent.alert.sync.AlertBackupPayload
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension
import org.json.JSONObject
import cloud.LoopbackRestServer
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLog
import transport.TransportError
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Alert directives from the gateway reach the alert agent of the app's client, which stores, schedules, rings, snoozes and deletes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AlertDirectiveTest {
    companion object {
        private lateinit var rest: LoopbackRestServer

        /** The REST stand-in, in place before the app starts its OAuth client. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            rest = LoopbackRestServer(0, out = PrintStream(OutputStream.nullOutputStream())).start()
            System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
            NuguOAuth.i = null
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            rest.shutdown()
            System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
            NuguOAuth.i = null
        }
    }

    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var client: NuguClient
    private var service: ServiceController<NuguService>? = null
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
        // the client the app component builds with the box's agents
        client = (app.appComponent.nuguClientProvider.get() as NoOpDirectiveHandler).nuguClient
        client.connect()
        waitFor { client.h.status == TransportError.ConnectionStatus.CONNECTED }
    }

    @After
    fun tearDown() {
        service?.destroy()
        client.shutdown()
        gateway.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        RxJavaPlugins.reset()
    }

    @Test
    fun setAlertIsScheduledAndAnswered() {
        setAlert("TIMER")
        assertEquals(1, alarms().size)
    }

    /** Without the exact-alarm permission the agent answers SetAlertFailed. */
    @Test
    fun setAlertWithoutPermissionFails() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        send("SetAlert", """{"playServiceId":"alarm","token":"a1","alertType":"TIMER","scheduledTime":"${at()}","activation":true}""")
        waitFor { printed.toString().contains("event Alerts.SetAlertFailed") }
        assertEquals(0, alarms().size)
    }

    /** A stored alarm is snoozed, its next ringing skipped (a one-shot is disabled), then deleted, and it leaves the alarm clock. */
    @Test
    fun snoozeAndDeleteAreAnswered() {
        setAlert("ALARM")
        send("SetSnooze", """{"playServiceId":"alarm","token":"a1","durationInSec":300}""")
        waitFor { printed.toString().contains("event Alerts.SetSnoozeSucceeded") }
        send("SkipNextAlert", """{"playServiceId":"alarm","token":"a1"}""")
        waitFor { !app.appComponent.alertDelegateProvider.get().alerts.blockingGet().single().activation }
        send("DeleteAlerts", """{"playServiceId":"alarm","tokens":["a1"]}""")
        waitFor { printed.toString().contains("event Alerts.DeleteAlertsSucceeded") }
        assertEquals(0, alarms().size)
    }

    /** The alarm clock's broadcast starts the alert ringing and AlertStarted goes out. */
    @Test
    fun alarmRingsAtItsTime() {
        startService()
        setAlert("ALARM")
        alarms()[0].operation!!.send()
        waitFor { printed.toString().contains("event Alerts.AlertStarted") }
        // a one-shot alarm is disabled once it rings, and the player did not fail
        waitFor { !app.appComponent.alertDelegateProvider.get().alerts.blockingGet().single().activation }
        assertFalse(printed.toString().contains("event Alerts.AlertFailed"))
    }

    /** A call that takes the focus stops the ringing alarm, and AlertStopped goes out. */
    @Test
    fun ringingStopsWhenACallTakesFocus() {
        startService()
        setAlert("ALARM")
        alarms()[0].operation!!.send()
        // it rings with the Alerts focus
        waitFor { (client.g.a("Alerts") as NuguAlertAgent).currentFocusChannel == "Alerts" }
        // the call agent takes the Call channel, as it does when a call arrives
        (client.g.a("NuguCall") as NuguCallAgent).acquireFocusIfNeeded()
        waitFor { printed.toString().contains("event Alerts.AlertStopped") }
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("stop alarm by Call") })
    }

    /** A time change reschedules the stored alarms, and a one-shot alarm already past is disabled. */
    @Test
    fun timeChangeDisablesAPastOneShotAlarm() {
        startService()
        // the reschedule leaves an alarm set on the current minute's start alone, so this one is not
        while ((System.currentTimeMillis() / 1000 + 3) % 60 < 4) Thread.sleep(500)
        send("SetAlert", """{"playServiceId":"alarm","token":"a1","alertType":"ALARM","scheduledTime":"${at(2_000)}","activation":true}""")
        waitFor { printed.toString().contains("event Alerts.SetAlertSucceeded") }
        Thread.sleep(3_000)
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        waitFor { !app.appComponent.alertDelegateProvider.get().alerts.blockingGet().single().activation }
    }

    /** As the service starts it restores the alarms of the account server's backup, and backs them up there again. */
    @Test
    fun alarmsAreRestoredFromTheBackupAndBackedUpAgain() {
        val alarm = JSONObject("""{"alarmPayload":{"playServiceId":"alarm","token":"a1","alertType":"ALARM","scheduledTime":"${at()}","activation":true},"referrerDialogRequestId":"d1"}""")
        startService {
            var posted = false
            app.appComponent.alertRepositoryProvider.get().postBackup(AlertBackupPayload(1, at(), listOf(AlertPayloadExtension.fromJsonObject(alarm))))
                .subscribe { ok -> posted = ok }
            waitFor { posted }
        }
        waitFor { app.appComponent.alertDelegateProvider.get().alerts.blockingGet().any { it.token == "a1" && it.activation } }
        assertEquals(1, alarms().size)
        waitFor { ShadowLog.getLogs().any { it.msg.contains("[observeBackup] backup success (1)") } }
    }

    /** A reminder asks for its asset ahead of its time, stores the DeliveryAlertAsset that answers, and asks to be confirmed after its time. */
    @Test
    fun assetIsPrefetchedAndTheReminderConfirmed() {
        startService()
        send("SetAlert", """{"playServiceId":"alarm","token":"a1","alertType":"ALARM","scheduledTime":"${at()}","activation":true,"alarmResourceType":"TTS","assetRequiredInMilliseconds":7200000,"alertConfirmedInMilliseconds":60000}""")
        waitFor { printed.toString().contains("event Alerts.AlertAssetRequired") }
        val delivered = (client.g.a("Alerts") as NuguAlertAgent).assetDeliveries.observeFinished().test()
        // the delivery and its asset's TTS come with their attachments
        gateway.sendDirectives("""[{"header":{"namespace":"Alerts","name":"DeliveryAlertAsset","messageId":"m3"},"payload":{"playServiceId":"alarm","token":"a1","assetDetails":[{"header":{"namespace":"TTS","name":"Attachment","messageId":"t1"},"payload":{}}]}},
            {"attachment":{"parentMessageId":"m3"}},{"attachment":{"parentMessageId":"t1","content":"speech"}}]""")
        waitFor { delivered.values().isNotEmpty() }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("[saveAttachment]") && "parentMessageId=t1" in it.msg })
        alarms().single { shadowOf(it.operation).savedIntent.action == "aria.intent.action.ALARM_REQUIRE_CONFIRMED" }.operation!!.send()
        waitFor { printed.toString().contains("event Alerts.AlertConfirmRequired") }
    }

    /** The Alerts context, with the stored alerts, goes with the events of other agents too (a text request's). */
    @Test
    fun alertsContextGoesWithEveryEvent() {
        setAlert("ALARM")
        client.f("hello", null, null, null, false, null)
        waitFor { gateway.contexts.containsKey("Text.TextInput") }
        val alerts = JSONObject(gateway.contexts["Text.TextInput"]!!).getJSONObject("supportedInterfaces").getJSONObject("Alerts")
        assertEquals("a1", alerts.getJSONArray("allAlerts").getJSONObject(0).getString("token"))
    }

    /** The box signs in, so the service's init flow ends and its alert model listens to the alarm clock. */
    private fun startService(signedInThen: () -> Unit = {}) {
        var signedIn = false
        app.appComponent.authManagerProvider.get().anonymousOAuthLogin().subscribe { signedIn = true }
        waitFor { signedIn }
        signedInThen()
        service = Robolectric.buildService(NuguService::class.java).create().startCommand(0, 1)
        // the alarm sync at start has run, so it does not store the alarm over again while it rings
        waitFor { ShadowLog.getLogs().any { it.msg.startsWith("[observeEvents] sync finished") } }
    }

    private fun at(ahead: Long = 3_600_000) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() + ahead))

    private fun alarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    /** Sends the directive once the client has a stream open to the gateway (the directive stream opens after connecting). */
    private fun send(name: String, payload: String) = waitFor { gateway.sendDirectives(
        """{"header":{"namespace":"Alerts","name":"$name","messageId":"m$name","dialogRequestId":"d$name"},"payload":$payload}"""
    ) }

    private fun setAlert(type: String) {
        send("SetAlert", """{"playServiceId":"alarm","token":"a1","alertType":"$type","scheduledTime":"${at()}","activation":true}""")
        waitFor { printed.toString().contains("event Alerts.SetAlertSucceeded") }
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
