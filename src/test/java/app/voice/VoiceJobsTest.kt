/*
 * Runs voice features from the Android entry points a device would use (debug-command intents, the
 * remote's mic key broadcast, another app's binder and its broadcasts) against a created service
 * wired to a loopback gateway and a loopback sign-in server. Each test then checks the text the
 * gateway printed or the commands the stubbed box received. Setup registers a recording
 * device-control stub and the GATT service, publishes both server addresses as system properties,
 * makes Rx io work run on the calling thread, and waits for the client manager to report
 * initialized; teardown undoes each of these. Results arrive from other threads while the main
 * looper moves only when idled, so every check polls through waitFor.
 */
package app.voice

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.content.pm.ApplicationInfo
import com.skt.aidev.nugu.connect.NuguSessionService
import com.skt.aidev.nugu.connect.NuguSessionServiceTest
import nugu.proxy.NuguProxy
import nugu.proxy.listener.NuguTtsStateListener
import org.robolectric.shadows.ShadowToast
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import java.util.concurrent.CopyOnWriteArrayList
import app.clientmanager.ClientManagerImpl
import app.lanledex.NuguClient
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.business.device.model.RcuTalkType
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.DebugCommandService
import com.skt.aidev.nugustb.service.NuguService
import cloud.LoopbackRestServer
import devicegateway.LoopbackGateway
import android.view.KeyEvent
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.android.controller.ServiceController
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit

/** Voice jobs from their Android entry points with the running service and the loopback gateway. */
@RunWith(RobolectricTestRunner::class)
// conscrypt-android, which the app ships, has no native library for the host JVM.
@ConscryptMode(ConscryptMode.Mode.OFF)
class VoiceJobsTest {
    /**
     * The cast holds only while the test application is a NuguApplication; any other application
     * class fails here with a ClassCastException.
     */
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    /**
     * Both loopback servers write to this buffer through auto-flushing streams, so each check
     * searches one growing transcript, and waitFor prints it on timeout.
     */
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var rest: LoopbackRestServer
    private lateinit var controller: ServiceController<NuguService>
    /**
     * Reads the instance the controller built in setup, so it is only valid after startService has
     * run.
     */
    private val service: NuguService get() = controller.get()
    /** The commands the box's device-control service received. */
    private val boxCommands = CopyOnWriteArrayList<String>()

    /**
     * The order matters: the box stub, the gateway address and the sign-in address are all in
     * place before the service is created, and the main looper is idled before the initialized
     * check.
     */
    @Before
    fun startService() {
        // The box's device-control service, which the app binds by the interface's action.
        host.bindDeviceControl(app, object : IDeviceControl.Stub() {
            override fun setDeviceControlListener(listener: IDeviceControlListener?) = Unit
            override fun sendCommand(command: String) { boxCommands.add(command) }
            // Every state property reads as the empty string, and the listener the app hands over
            // is dropped.
            override fun getStateProperties(key: String): String = ""
        })
        // Port 0 lets the system pick a free port, which is read back from localPort for the
        // address property.
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        // The GATT service is really created, and its own binder is returned to any bind for that
        // intent.
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        // Work scheduled on the io scheduler now runs synchronously on the subscribing thread;
        // stop resets this.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The sign-in server, whose answer ends the service's init flow.
        rest = LoopbackRestServer(0, out = PrintStream(printed, true)).start()
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        // The service is only created here, not started; tests that need the started behaviour
        // call startCommand themselves.
        controller = Robolectric.buildService(NuguService::class.java).create()
        // Runs the tasks posted to the main looper, so the init flow can finish before the
        // assertion below.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((service.serviceInitModel.clientManager as ClientManagerImpl).initialized)
    }

    /**
     * The service is destroyed first, and the properties are cleared last so that the next test
     * starts without stale addresses.
     */
    @After
    fun stop() {
        // The service's end stops what it runs (the microphone's reader among them).
        controller.destroy()
        RxJavaPlugins.reset()
        gateway.shutdown()
        rest.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    @Test
    fun debugTextCommandSendsTextInputToTheGateway() {
        // The text after the command segment becomes the request, space included, as in "weather
        // today".
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RTC/weather today")).setPackage(app.packageName)
        Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        waitFor { printed.toString().contains("event Text.TextInput") }
        assertTrue(printed.toString().contains("\"text\":\"weather today\""))
    }

    /**
     * Both directives come down the stream of the text request. Each one is answered with a
     * success event, and the box must get a speaker "set" command with value "7" and a speaker
     * "on" command.
     */
    @Test
    fun serverVolumeAndMuteGoToTheBox() {
        // The answer to a text request comes down that request's stream.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RTC/volume 7")).setPackage(app.packageName)
        Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)
        // The directives are sent only after this wait, because they need the text request's open
        // stream.
        waitFor { printed.toString().contains("event Text.TextInput") }
        gateway.sendDirectives("""{"header":{"namespace":"Speaker","name":"SetVolume","dialogRequestId":"d1"},"payload":{"playServiceId":"vol","rate":"FAST","volumes":[{"name":"NUGU","volume":7}]}}""")
        waitFor { printed.toString().contains("event Speaker.SetVolumeSucceeded") }
        gateway.sendDirectives("""{"header":{"namespace":"Speaker","name":"SetMute","dialogRequestId":"d2"},"payload":{"playServiceId":"vol","volumes":[{"name":"NUGU","mute":true}]}}""")
        waitFor { printed.toString().contains("event Speaker.SetMuteSucceeded") }

        // The list itself is the failure message, so a failed check shows every command the box
        // got.
        assertTrue(boxCommands.toString(), boxCommands.any { it.contains("\"sub_domain\":\"speaker\",\"command\":\"set\"") && it.contains("\"value\":\"7\"") })
        assertTrue(boxCommands.toString(), boxCommands.any { it.contains("\"sub_domain\":\"speaker\",\"command\":\"on\"") })
    }

    @Test
    fun debugListenCommandStartsRecognition() {
        // A command with no text segment; the test expects it to open a speech recognition on the
        // gateway.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RSL")).setPackage(app.packageName)
        Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)

        waitFor { printed.toString().contains("event ASR.Recognize") }
        // The recognition would stream the silent microphone on, against the stopped gateway.
        service.serviceInitModel.clientManager.stop()
    }

    @Test
    fun debugTtsTextCommandShowsTheSpokenTextAsToast() {
        // Both intents are sent in this order, and the Speak directive that follows must surface
        // its text as a toast.
        for (uri in listOf("nugu://command/STT", "nugu://command/RTC/hello")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
            Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)
        }
        waitFor { printed.toString().contains("event Text.TextInput") }
        gateway.sendDirectives("""{"header":{"namespace":"TTS","name":"Speak","dialogRequestId":"d1"},"payload":{"playServiceId":"x","format":"TEXT","text":"spoken answer","token":"t1"}}""")

        // Polls the latest toast, which is posted on the main looper that waitFor idles.
        waitFor { ShadowToast.getTextOfLatestToast() == "spoken answer" }
    }

    /** The answer's speech starting is mirrored to the box as a TTS state command. */
    @Test
    fun speechOfTheAnswerGoesToTheBoxAsTtsState() {
        // Unlike the toast test, the service is started as well as created before the text request
        // goes out.
        controller.startCommand(0, 1)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RTC/hello")).setPackage(app.packageName)
        Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)
        waitFor { printed.toString().contains("event Text.TextInput") }
        gateway.sendDirectives("""{"header":{"namespace":"TTS","name":"Speak","dialogRequestId":"d1"},"payload":{"playServiceId":"x","format":"TEXT","text":"spoken answer","token":"t1"}}""")

        // Passes once any command to the box has the tts sub-domain and the speech-start command.
        waitFor { boxCommands.any { it.contains("\"sub_domain\":\"tts\",\"command\":\"tts_speech_start\"") } }
    }

    /** An app that registered through the bound INuguProxy has its text spoken and hears the speech start. */
    @Test
    fun otherAppsTtsTextGoesToTheGatewayAndItsListenerHearsTheSpeech() {
        // Registration binds the registering app's own delegation session, so that app is
        // installed first.
        NuguSessionServiceTest.installDelegator(app, "com.other.app", NuguSessionServiceTest.Delegator())
        val intent = Intent("com.skt.aidev.nugu.connect.INuguProxy")
        // The binder lives in the same process, so its local interface can be used as the proxy
        // directly.
        val proxy = Robolectric.buildService(NuguSessionService::class.java, intent).create().get().onBind(intent)!!
            .queryLocalInterface(NuguProxy.NuguProxyStub.DESCRIPTOR) as NuguProxy
        // Registration is refused without this token and accepted with it, as
        // NuguSessionServiceTest checks.
        app.appComponent.clockProvider.get().authToken = "token-1"
        val connection = NuguSessionServiceTest.Listener()
        proxy.registerApplication(ApplicationInfo().apply { packageName = "com.other.app" }, connection)
        // Waits until the listener has had exactly one event, and that event is "connected".
        waitFor { connection.events == listOf("connected") }
        val heard = CopyOnWriteArrayList<String>()
        proxy.registerTtsStateListener(TtsListener(heard))

        // The text must reach the gateway inside a speech-play event.
        proxy.playTts("read this", null)
        waitFor { printed.toString().contains("event TTS.SpeechPlay") }
        assertTrue(printed.toString().contains("\"text\":\"read this\""))
        gateway.sendDirectives("""{"header":{"namespace":"TTS","name":"Speak","dialogRequestId":"d1"},"payload":{"playServiceId":"x","format":"TEXT","text":"read this","token":"t1"}}""")
        waitFor { heard.contains("onTtsStart") }
    }

    /** Another app's TTS state listener: the texts of the calls it got. */
    class TtsListener(private val heard: MutableList<String>) : NuguTtsStateListener.NuguTtsStateListenerStub() {
        /**
         * Both text-bearing callbacks record their text argument; every other callback is ignored.
         */
        override fun onTtsStart(code: Int, text: String) { heard += text }
        override fun onTtsFinished(code: Int, text: String) { heard += text }
        override fun onTtsPlaying(dialogRequestId: String?) = Unit
        override fun onTtsStopped(dialogRequestId: String?) = Unit
        override fun onTtsFinished(dialogRequestId: String?) = Unit
        override fun onTtsError(dialogRequestId: String?) = Unit
        override fun onStop(dialogRequestId: String) = Unit
        override fun onFinish(dialogRequestId: String) = Unit
        override fun onError(dialogRequestId: String) = Unit
    }

    @Test
    fun pushToTalkMicKeyListensWhileHeld() {
        // The talk type is applied before the first key event, so the press is handled in
        // push-to-talk mode.
        val key = micKey(RcuTalkType.PTT)
        key(KeyEvent.ACTION_DOWN)
        waitFor { printed.toString().contains("event ASR.Recognize") }
        // A push-to-talk press must open the recognition with the TAP initiator.
        assertTrue(printed.toString().contains("\"initiator\":\"TAP\""))
        key(KeyEvent.ACTION_UP)
        // Releasing the key must end the recognition's stream, which the gateway logs with
        // end=true.
        waitFor { printed.toString().contains("end=true") }
    }

    /** This box's tap-to-talk key listens from its press; its release leaves the recognition running. */
    @Test
    fun tapToTalkMicKeyReleaseKeepsListening() {
        val key = micKey(RcuTalkType.TTT)
        key(KeyEvent.ACTION_DOWN)
        waitFor { printed.toString().contains("event ASR.Recognize") }
        key(KeyEvent.ACTION_UP)
        // Well past the push-to-talk stop delay (300 ms), the speech still streams.
        val later = System.nanoTime() + TimeUnit.SECONDS.toNanos(1)
        // Waits one second while idling the main looper, giving any delayed stop time to run.
        waitFor { System.nanoTime() > later }
        assertFalse(printed.toString().contains("end=true"))
        // Stops the recognition so that it does not keep streaming into teardown.
        service.serviceInitModel.clientManager.stop()
    }

    /** The remote's mic key of [talkType], sent by action, with the service started and the host's microphone in place. */
    private fun micKey(talkType: RcuTalkType): (Int) -> Unit {
        // Waits for the service's one-time init to report done before it is started.
        waitFor { service.serviceInitModel.initServiceMustCallOnce.value == true }
        // Started as the app starts it, the service runs its models and takes the keys.
        controller.startCommand(0, 1)
        // The recorder is opened only with the audio permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The host's microphone: silence, read at the pace of a 16 kHz mono 16-bit recorder.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // At 16 kHz with 2 bytes per sample, 32 bytes make one millisecond; a 3200-byte
                // read therefore sleeps 100 ms.
                Thread.sleep(sizeInBytes / 32L)
                // Every read reports the full requested size and leaves the array as it is.
                return sizeInBytes
            }
        })
        service.serviceInitModel.preferenceManager.rcuTalkType = talkType.talkType
        // The mic key code comes from the device the global key handler was built for.
        val mic = service.deviceModel.get().globalKeyEventHandler.device.keyCodes.micKey
        // Each call sends the global button broadcast with a key event of the given action for
        // that code.
        return { action -> app.sendBroadcast(Intent(Intent.ACTION_GLOBAL_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, mic))) }
    }

    /** Another app closes and opens the microphone by its broadcast. */
    @Test
    fun otherAppClosesAndOpensTheMicrophone() {
        waitFor { service.serviceInitModel.initServiceMustCallOnce.value == true }
        controller.startCommand(0, 1)
        val prefs = service.serviceInitModel.preferenceManager
        // The JSON names the sender app, the mic_control command and the action; setPackage keeps
        // the broadcast inside this app.
        fun request(action: String) = app.sendBroadcast(Intent("NUGU_AI_BROADCAST_FROM_APP").setPackage(app.packageName)
            .putExtra("param", """{"from":"com.other.app","command":"mic_control","value":{"action":"$action"}}"""))
        request("mic_close")
        // The preference flag is the observable result: closing sets it and opening clears it.
        waitFor { prefs.micDisabledBy3rd }
        request("mic_open")
        waitFor { !prefs.micDisabledBy3rd }
    }

    /**
     * Polls every 20 ms for up to 20 seconds, idling the main looper before each sleep so that
     * posted work can run. On timeout it throws with the whole gateway transcript.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
