/*
 * Starts the main service in foreground mode against a loopback gateway and a loopback REST
 * server, both printing into one buffer, then checks two exchanges with the updater package
 * through broadcasts. Setting the firmware version must produce a device-info broadcast that
 * carries it. An update-start broadcast with guide speech enabled must produce a speech request to
 * the gateway. Once the gateway answers with Speak and then Stop, a TTS-completed broadcast must
 * go to the updater. The Speak directive reuses the dialog request id taken from the printed
 * speech event, so it answers that request.
 */
package app.ota

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.lanledex.NuguClient
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.NuguService
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.ConscryptMode

/** The updater hears the device info once the firmware version is known; an update start is announced by speech, after which the updater is told. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OtaUpdateTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    private val printed = ByteArrayOutputStream()
    /**
     * Both servers start in field initializers, so their ports are known before the test sets the
     * properties.
     */
    private val gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
    private val rest = LoopbackRestServer(0, out = PrintStream(printed, true)).start()
    private lateinit var service: ServiceController<NuguService>

    @After
    fun stop() {
        service.destroy()
        RxJavaPlugins.reset()
        gateway.shutdown()
        rest.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    @Test
    fun updaterIsInformedAndAnUpdateStartIsSpoken() {
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        // The foreground-start action is delivered through startCommand after create.
        service = Robolectric.buildService(NuguService::class.java,
            Intent("nugu.intent.action.startservice.ACTION_START_SERVICE_FOREGROUND")).create().startCommand(0, 1)
        // Waits for the service's one-time init flag to become true before the preferences are
        // changed.
        waitFor { service.get().serviceInitModel.initServiceMustCallOnce.value == true }
        // Collects broadcasts with the given action that were sent explicitly to the updater
        // package.
        fun toUpdater(action: String) = shadowOf(app).broadcastIntents.filter {
            it.action == action && it.`package` == "com.skt.aidev.nuguupdater"
        }

        // The device info the start skipped without a firmware version goes out once it is known.
        val prefs = app.appComponent.preferenceManagerProvider.get()
        // Setting the version after the service has started must trigger the device info, with the
        // version in device_firmware_version.
        prefs.firmwareVersion = "1.0.512"
        waitFor { toUpdater("intent.action.nuguupdater.ACTION_UPDATE_DEVICE_INFO").any { it.getStringExtra("device_firmware_version") == "1.0.512" } }

        // Guide speech has to be on for the update start to be announced.
        prefs.guideTtsEnabled = true
        // update_package names this app's own package, and the notification flag is set.
        app.sendBroadcast(Intent("nugu.intent.action.startservice.ACTION_NUGU_SERVICE_UPDATE_START")
            .putExtra("update_package", app.packageName).putExtra("update_notification", true))
        // Captures the dialog request id printed after the event name; the same line must also
        // contain the given Korean phrase.
        val request = Regex("event TTS.SpeechPlay (\\S+) .*업데이트할게요")
        waitFor { request.containsMatchIn(printed.toString()) }
        val dialogRequestId = request.find(printed.toString())!!.groupValues[1]
        // A Speak under the captured id answers that request.
        gateway.sendDirectives("""{"header":{"namespace":"TTS","name":"Speak","dialogRequestId":"$dialogRequestId"},"payload":{"text":"update","token":"t1"}}""")
        waitFor { "event TTS.SpeechStarted" in printed.toString() }
        // The Stop carries its own dialog request id and ends the speech; the test then waits for
        // the TTS-completed broadcast to the updater.
        gateway.sendDirectives("""{"header":{"namespace":"TTS","name":"Stop","dialogRequestId":"stop1"},"payload":{}}""")
        waitFor { toUpdater("intent.action.nuguupdater.ACTION_UPDATE_TTS_COMPLETED").isNotEmpty() }
    }

    /**
     * Idles the main looper between checks and fails after 20 s with the shared printout.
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
