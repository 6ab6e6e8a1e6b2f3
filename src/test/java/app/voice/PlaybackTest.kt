package app.voice

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.clientmanager.ClientManagerImpl
import app.lanledex.NuguClient
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.DebugCommandService
import com.skt.aidev.nugustb.service.NuguService
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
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
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Beeps, media playback and audio focus from the gateway's directives, with the running service. */
@RunWith(RobolectricTestRunner::class)
// conscrypt-android, which the app ships, has no native library for the host JVM.
@ConscryptMode(ConscryptMode.Mode.OFF)
class PlaybackTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var rest: LoopbackRestServer
    private lateinit var controller: ServiceController<NuguService>

    @Before
    fun startService() {
        // The box's device-control service, which the app binds by the interface's action.
        host.bindDeviceControl(app, object : IDeviceControl.Stub() {
            override fun setDeviceControlListener(listener: IDeviceControlListener?) = Unit
            override fun sendCommand(command: String) = Unit
            override fun getStateProperties(key: String): String = ""
        })
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        rest = LoopbackRestServer(0, out = PrintStream(printed, true)).start()
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        controller = Robolectric.buildService(NuguService::class.java).create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((controller.get().serviceInitModel.clientManager as ClientManagerImpl).initialized)
        // A text request opens the stream the directives answer it on.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RTC/play music")).setPackage(app.packageName)
        Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)
        waitFor { printed.toString().contains("event Text.TextInput") }
    }

    @After
    fun stop() {
        controller.destroy()
        RxJavaPlugins.reset()
        gateway.shutdown()
        rest.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    /** The Sound.Beep directive plays the response-fail beep on the Sound channel. */
    @Test
    fun soundBeepIsPlayed() {
        gateway.sendDirectives("""{"header":{"namespace":"Sound","name":"Beep","dialogRequestId":"b1"},"payload":{"playServiceId":"x","beepName":"RESPONSE_FAIL"}}""")
        waitFor { printed.toString().contains("event Sound.BeepSucceeded") }
    }

    /** AudioPlayer.Play plays its stream on the Media channel; speech taking the focus pauses it. */
    @Test
    fun mediaPlaysAndPausesWhenSpeechTakesFocus() {
        val wav = File.createTempFile("media", ".wav").apply { deleteOnExit() }
        gateway.sendDirectives("""{"header":{"namespace":"AudioPlayer","name":"Play","dialogRequestId":"p1"},"payload":{"playServiceId":"music","audioItem":{"stream":{"url":"${wav.toURI()}","offsetInMilliseconds":0,"token":"t1"}}}}""")
        waitFor { printed.toString().contains("event AudioPlayer.PlaybackStarted") }
        gateway.sendDirectives("""{"header":{"namespace":"TTS","name":"Speak","dialogRequestId":"p2"},"payload":{"playServiceId":"x","format":"TEXT","text":"news","token":"t2"}}""")
        waitFor { printed.toString().contains("event AudioPlayer.PlaybackPaused") }
    }

    /** A Speak directive's speech, an Opus frame in its attachment, plays decoded through the speak player's audio track. */
    @Test
    fun speechAttachmentPlaysOnTheSpeakPlayer() {
        val played = AtomicInteger()
        val track = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> played.addAndGet(data.size) }
        ShadowAudioTrack.addAudioDataListener(track)
        // One 20 ms SILK frame (TOC 0x08) of 16 bytes behind its 8-byte header, whose first 4 bytes are its length.
        val frame = "\\u0000\\u0000\\u0000\\u0010\\u0000\\u0000\\u0000\\u0000\\u0008ABCDEFGHIJKLMNO"
        gateway.sendDirectives("""[{"header":{"namespace":"TTS","name":"Speak","messageId":"s1","dialogRequestId":"s1"},"payload":{"playServiceId":"x","format":"SKML","text":"news","token":"t2"}},{"attachment":{"parentMessageId":"s1","content":"$frame"}}]""")
        // Decoded: the frame's 20 ms at 24 kHz, 16-bit mono.
        waitFor { played.get() >= 960 }
        ShadowAudioTrack.removeAudioDataListener(track)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
