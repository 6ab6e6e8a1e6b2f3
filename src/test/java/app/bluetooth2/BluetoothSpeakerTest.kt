/*
 * Runs the real NuguService under Robolectric with a LoopbackGateway, a LoopbackRestServer and a
 * bound BtGattService. Both servers print into one buffer that the test searches. A text request
 * through DebugCommandService opens the directive stream, and then the gateway pushes Bluetooth
 * directives. StartDiscoverableMode must reach the box as the command "on", and it succeeds only
 * after the power state handler reports "on". Next must reach the box and report success. Pause
 * must send nothing for 1.5 s and raise no RxJava error. Commands to the box are found in the
 * Android log lines.
 */
package app.bluetooth2

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.lanledex.NuguClient
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.DebugCommandService
import com.skt.aidev.nugustb.service.NuguService
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLog

/** The Bluetooth directives reach the box: discoverable mode once the box reports Bluetooth on, and AVRCP commands. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BluetoothSpeakerTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    /**
     * Both servers print here with autoflush on, so every event line is searchable at once by
     * waitFor and by the timeout message.
     */
    private val printed = ByteArrayOutputStream()
    private val gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
    private val rest = LoopbackRestServer(0, out = PrintStream(printed, true)).start()
    private lateinit var service: ServiceController<NuguService>

    @After
    fun stop() {
        service.destroy()
        // reset removes the error handler that the test installs, so the next test starts with
        // none.
        RxJavaPlugins.reset()
        gateway.shutdown()
        rest.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    @Test
    fun discoverableModeAndAvrcpCommandsGoToTheBox() {
        // The properties are set before the service is created, so its clients connect to these
        // two servers.
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        // The GATT service is created here and its binder registered, so the app's bind to
        // BtGattService resolves to this instance.
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        service = Robolectric.buildService(NuguService::class.java,
            Intent("nugu.intent.action.startservice.ACTION_START_SERVICE_FOREGROUND")).create().startCommand(0, 1)
        // The directives are sent only after the service's one-time init has run.
        waitFor { service.get().serviceInitModel.initServiceMustCallOnce.value == true }
        // The gateway's directives come down the stream of a request: a text request opens one.
        val text = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RTC/bluetooth")).setPackage(app.packageName)
        Robolectric.buildService(DebugCommandService::class.java, text).create().startCommand(0, 1)
        waitFor { "event Text.TextInput" in printed.toString() }
        // A command counts as sent to the box when any log line holds the JSON fragment with
        // sub_domain "bluetooth" and that command.
        fun toBox(command: String) = ShadowLog.getLogs().any { "\"sub_domain\":\"bluetooth\",\"command\":\"$command\"" in it.msg }

        // The box gets "on", but the directive's success event waits for the power report below.
        gateway.sendDirectives("""{"header":{"namespace":"Bluetooth","name":"StartDiscoverableMode","dialogRequestId":"d1"},"payload":{"durationInSeconds":60}}""")
        waitFor { toBox("on") }
        Thread.sleep(100)
        // The box turns Bluetooth on and reports it.
        app.appComponent.powerStateHandlerProvider.get().handleState("on")
        // The success event appears only after the box's power state "on" has been handled.
        waitFor { "event Bluetooth.StartDiscoverableModeSucceeded" in printed.toString() }

        gateway.sendDirectives("""{"header":{"namespace":"Bluetooth","name":"Next","dialogRequestId":"d2"},"payload":{}}""")
        waitFor { toBox("next") && "event Bluetooth.MediaControlNextSucceeded" in printed.toString() }

        // A pause sends nothing while no page comes to the front, and its second's wait ends without an error.
        val errors = mutableListOf<Throwable>()
        // The app's handler is kept, so errors are recorded by the test and still passed on to it.
        val appHandler = RxJavaPlugins.getErrorHandler()
        RxJavaPlugins.setErrorHandler { errors += it; appHandler?.accept(it) }
        gateway.sendDirectives("""{"header":{"namespace":"Bluetooth","name":"Pause","dialogRequestId":"d3"},"payload":{}}""")
        // 1.5 s outlasts the pause's one-second wait. The loop keeps the main looper idling, so
        // any posted work runs within the window.
        val waited = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(1500)
        while (System.nanoTime() < waited) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Neither a pause command nor an Rx error may have appeared by the end of the window.
        assertFalse(toBox("pause"))
        assertEquals(emptyList<Throwable>(), errors)
    }

    /**
     * Polls every 20 ms while idling the main looper. After 20 s it fails, and the message
     * includes everything the servers printed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; printed:\n$printed")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
