package app.voice

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import app.agent.DefaultAsrAgent
import app.asr.AsrAgent
import app.audio3.StatusCode
import app.clientmanager.ClientManagerImpl
import app.speech2.SpeechDetector
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import com.skt.nugu.sdk.core.interfaces.message.Header
import app.lanledex.NuguClient
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.NuguService
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import devicegateway.LoopbackGateway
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSettings
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/** Wake word, recognition and the wake-up PCM from the microphone of the running service. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RecognitionTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var rest: LoopbackRestServer
    private lateinit var controller: ServiceController<NuguService>
    private val service: NuguService get() = controller.get()
    private val boxCommands = CopyOnWriteArrayList<String>()
    /** The app's listener on the box's device-control service. */
    @Volatile
    private var boxListener: IDeviceControlListener? = null
    /** The app's log messages. */
    private val logged = CopyOnWriteArrayList<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged.add(message) }
    }

    /** Until when (System.nanoTime) the microphone gives loud speech, to every reader: earlier tests' readers of this sandbox read it too. */
    private val loudUntil = AtomicLong()

    /** Whether the microphone's quiet blocks carry the marker that the wake-up PCM's comment is written over. */
    @Volatile
    private var marked = false

    @Before
    fun startService() {
        host.bindDeviceControl(app, object : IDeviceControl.Stub() {
            override fun setDeviceControlListener(listener: IDeviceControlListener?) { boxListener = listener }
            override fun sendCommand(command: String) { boxCommands.add(command) }
            override fun getStateProperties(key: String): String = ""
        })
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        rest = LoopbackRestServer(0, out = PrintStream(printed, true), pcmUpload = true).start()
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The launcher's permissions: the microphone and drawing over other apps.
        ShadowSettings.setCanDrawOverlays(true)
        // A box whose setup wizard has run.
        Settings.Secure.putInt(app.contentResolver, "user_setup_complete", 1)
        // The host's microphone at the pace of a 16 kHz mono 16-bit recorder: silence, or a loud tone.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInBytes / 32L)
                val tone = System.nanoTime() < loudUntil.get()
                for (i in 0 until sizeInBytes step 2) audioData[offsetInBytes + i + 1] = if (tone && i % 32 < 16) 0x30 else 0
                if (marked && !tone && sizeInBytes >= 64) "asrIdx=".toByteArray().copyInto(audioData, offsetInBytes + 16)
                return sizeInBytes
            }
        })
        Timber.plant(tree)
        controller = Robolectric.buildService(NuguService::class.java).create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((service.serviceInitModel.clientManager as ClientManagerImpl).initialized)
        waitFor { service.serviceInitModel.initServiceMustCallOnce.value == true }
        controller.startCommand(0, 1)
    }

    @After
    fun stop() {
        controller.destroy()
        Timber.uproot(tree)
        RxJavaPlugins.reset()
        gateway.shutdown()
        rest.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    /** A loud half second after silence is the wake word; recognition starts with it. */
    @Test
    fun wakeWordStartsRecognition() {
        wakeWord()
        waitFor { printed.toString().contains("event ASR.Recognize") }
        assertTrue(printed.toString().contains("\"initiator\":\"WAKE_UP_WORD\""))
    }

    /** After the wake word, speech then silence ends the recognition at its end point; the gateway's result reaches the app. */
    @Test
    fun speechEndsAtItsEndPointAndTheResultReachesTheApp() {
        val clientManager = service.serviceInitModel.clientManager as ClientManagerImpl
        val states = clientManager.observeSpeechState().test()
        val results = clientManager.observeAsrResult().test()
        wakeWord()
        waitFor { printed.toString().contains("event ASR.Recognize") }
        Thread.sleep(300)
        loudUntil.set(System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(800))
        waitFor { printed.toString().contains("end=true") }
        val id = Regex("event ASR.Recognize (\\S+)").find(printed.toString())!!.groupValues[1]
        gateway.sendDirectives("""{"header":{"namespace":"ASR","name":"NotifyResult","dialogRequestId":"$id"},"payload":{"state":"COMPLETE","result":"hello"}}""")
        waitFor { results.values().contains(AsrResultInfo.CompleteResult("hello", id)) }
        assertTrue(states.values().containsAll(listOf(SpeechDetector.DetectorState.EXPECTING_SPEECH,
            SpeechDetector.DetectorState.SPEECH_START, SpeechDetector.DetectorState.SPEECH_END)))
    }

    /** The listening loop's release() while the detector waits for the wake word leaves it listening; the word still starts recognition. */
    @Test
    fun releaseWhileWaitingForTheWakeWordLeavesTheDetectorListening() {
        val clientManager = service.serviceInitModel.clientManager as ClientManagerImpl
        waitFor { clientManager.speechRecognizerAggregator?.getState() == SpeechDetector.DetectorState.WAITING }
        clientManager.release()
        wakeWord()
        waitFor { printed.toString().contains("event ASR.Recognize") }
    }

    /** The gateway's ASR.CancelRecognize ends the recognition as cancelled. */
    @Test
    fun cancelRecognizeFromTheGatewayStopsTheRecognition() {
        val results = (service.serviceInitModel.clientManager as ClientManagerImpl).observeAsrResult().test()
        wakeWord()
        waitFor { printed.toString().contains("event ASR.Recognize") }
        val id = Regex("event ASR.Recognize (\\S+)").find(printed.toString())!!.groupValues[1]
        gateway.sendDirectives("""{"header":{"namespace":"ASR","name":"CancelRecognize","dialogRequestId":"$id"},"payload":{}}""")
        waitFor { results.values().contains(AsrResultInfo.Cancel(AsrAgent.AsrStopReason.LOCAL_API, id)) }
    }

    /** The gateway's ASR.ExpectSpeech listens again (EXPECT_SPEECH) and the dialog's EXPECTING starts the voice overlay. */
    @Test
    fun expectSpeechListensAgainWithTheOverlay() {
        shadowOf(app).clearStartedServices()
        waitFor { gateway.sendDirectives("""{"header":{"namespace":"ASR","name":"ExpectSpeech","dialogRequestId":"d-1"},"payload":{"playServiceId":"nugu.builtin.chitchat"}}""") }
        waitFor { printed.toString().contains("\"initiator\":\"EXPECT_SPEECH\"") }
        val started = mutableListOf<String?>()
        waitFor { generateSequence { shadowOf(app).nextStartedService }.mapTo(started) { it.component?.className }; VoiceChromeUIService::class.java.name in started }
    }

    /** The wake word while the box is offline plays the network-disconnected notice in place of a recognition. */
    @Test
    fun wakeWordWhileOfflinePlaysTheDisconnectedNotice() {
        goOffline()
        wakeWord()
        waitFor { logged.contains("[start] id: ${StatusCode.WIFI_DISCONNECTED_BTV.toResourceId()}") }
        assertFalse(printed.toString().contains("event ASR.Recognize"))
    }

    /** A late answer (response timeout) gets the "delayed, try again" prompt. */
    @Test
    fun responseTimeoutPlaysTheTryAgainPrompt() {
        asrError(AsrAgent.ErrorType.ERROR_RESPONSE_TIMEOUT)
        waitFor { logged.contains("[start] id: ${StatusCode.NETWORK_DELAYED_TRY_AGAIN.toResourceId()}") }
    }

    /** A network error while the box is offline gets the network-disconnected prompt instead. */
    @Test
    fun networkErrorWhileOfflinePlaysTheDisconnectedPrompt() {
        goOffline()
        asrError(AsrAgent.ErrorType.ERROR_NETWORK)
        waitFor { logged.contains("[start] id: ${StatusCode.WIFI_DISCONNECTED_BTV.toResourceId()}") }
    }

    /** The recognition agent's listeners hear [error] for a request. */
    private fun asrError(error: AsrAgent.ErrorType) {
        val agent = (service.serviceInitModel.clientManager as ClientManagerImpl).getPlatform().nuguClient.asrAgent as DefaultAsrAgent
        agent.sessionListeners.forEach { it.onResultError(error, Header("req-1", "", "Recognize", "ASR", "1.0", ""), false) }
    }

    /** The host loses its network and the box reports it, as its device-control service does. */
    private fun goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        boxListener!!.onDeviceStateChange("""{"state":"network_wan_state","value":"disconnected"}""")
    }

    /** The init's end started the listening loop (the client is connected once built): silence, then the word. */
    private fun wakeWord() {
        Thread.sleep(1000)
        loudUntil.set(System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(500))
    }

    /** The wake word's PCM is kept and, once the client is idle again, uploaded to the settings server. */
    @Test
    fun wakeUpPcmIsUploaded() {
        marked = true
        // The upload timer that the setting started, with a period of a second instead of a minute.
        val uploader = (service.serviceInitModel.clientManager as ClientManagerImpl).wakeupPCMUploadManagerProvider.get()
        uploader.stopUploadTimer()
        uploader.startUploadTimer(1, TimeUnit.SECONDS)
        wakeWord()
        waitFor { printed.toString().contains("rest wake-up file 1 of") }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed\nbox: $boxCommands")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
