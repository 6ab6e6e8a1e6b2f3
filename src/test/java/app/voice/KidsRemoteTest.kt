/*
 * Runs the service with a shadowed Bluetooth stack that has two bonded devices. One of them
 * refuses to connect. The other offers the voice service, whose command characteristic the app
 * writes and whose voice-data notifications the test feeds as audio. A mic key broadcast must lead
 * to a 0x02 write and to a recognition on the loopback gateway, and the gateway's result to a 0x01
 * write. The second test checks that ServiceDiscoveryCallback reports the error flag.
 */
package app.voice

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import app.bluetooth.ServiceDiscoveryCallback
import app.lanledex.NuguClient
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.NuguService
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowSettings
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The bonded kids remote's voice over GATT, decoded and streamed to the recognizer. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class KidsRemoteTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    private val printed = ByteArrayOutputStream()

    /**
     * Expands a 16-bit UUID onto the Bluetooth base UUID. For example, "FFA0" becomes
     * 0000FFA0-0000-1000-8000-00805F9B34FB.
     */
    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805F9B34FB")

    /** The remote's voice service: the command it is written, the response and voice data it notifies. */
    private fun notifying(short: String) = BluetoothGattCharacteristic(uuid(short), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        .apply { addDescriptor(BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE)) }
    private val command = BluetoothGattCharacteristic(uuid("FFA1"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
    /**
     * Kept as a field so that the talking thread can set its value before each notification.
     */
    private val voiceData = notifying("FFA3")
    private val voiceService = BluetoothGattService(uuid("FFA0"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(command); addCharacteristic(notifying("FFA2")); addCharacteristic(voiceData)
    }

    @Test
    fun remoteVoiceReachesTheRecognizerUntilTheMicCloses() {
        // The box's device-control stub ignores commands and answers every property with an empty
        // string.
        host.bindDeviceControl(app, object : IDeviceControl.Stub() {
            override fun setDeviceControlListener(listener: IDeviceControlListener?) = Unit
            override fun sendCommand(command: String) = Unit
            override fun getStateProperties(key: String): String = ""
        })
        val gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        val rest = LoopbackRestServer(0, out = PrintStream(printed, true)).start()
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        val gattService = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gattService.onBind(null))
        // Work on the io scheduler runs on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putInt(app.contentResolver, "user_setup_complete", 1)

        // The paired remote: each GATT connection to it comes up (later, as the stack reports it) offering the voice service.
        // Another paired device, tried first, fails to connect: the search goes on to the remote.
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val remote = adapter.getRemoteDevice("00:11:22:33:44:55")
        val away = adapter.getRemoteDevice("00:11:22:33:44:66")
        // setOf keeps insertion order, so the failing device comes before the remote.
        shadowOf(adapter).setBondedDevices(setOf(away, remote))
        // Posts a disconnect with status 133 instead of a connection, which moves the search on to
        // the next device.
        shadowOf(away).setGattConnectionInterceptor { gatt ->
            Handler(Looper.getMainLooper()).post { shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED) }
        }
        // Each connection to the remote gains the voice service to discover and later reports
        // itself as connected on the main looper.
        shadowOf(remote).setGattConnectionInterceptor { gatt ->
            shadowOf(gatt).addDiscoverableService(voiceService)
            Handler(Looper.getMainLooper()).post { shadowOf(gatt).notifyConnection(remote.address) }
        }
        val controller = Robolectric.buildService(NuguService::class.java).create()
        var talking: Thread? = null
        try {
            val service = controller.get()
            // startCommand waits until the service's init has finished.
            waitFor { service.serviceInitModel.initServiceMustCallOnce.value == true }
            controller.startCommand(0, 1)
            // The lazy delegate reads the last connection only when it is first used, after the
            // wait below has seen two.
            val gatt: BluetoothGatt by lazy { shadowOf(remote).bluetoothGatts.last() }
            // The test expects two connections to the remote before the last one has been written
            // to.
            waitFor { shadowOf(remote).bluetoothGatts.size == 2 && shadowOf(gatt).latestWrittenBytes != null }

            // The kids remote's mic key opens its mic over GATT; its voice data notifications are the audio.
            val kidsMic = service.deviceModel.get().globalKeyEventHandler.device.keyCodes.kidsMicKey
            // A global-button key-down with the key code the app's own table gives the kids mic.
            app.sendBroadcast(Intent(Intent.ACTION_GLOBAL_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, kidsMic)))
            waitFor { shadowOf(gatt).latestWrittenBytes.contentEquals(byteArrayOf(0x02)) }
            // The thread keeps notifying until it is interrupted.
            talking = Thread {
                // Two mSBC frames (15 ms of speech) a notification, at the remote's pace.
                val frames = ByteArray(114).also { it[0] = 0xad.toByte(); it[57] = 0xad.toByte() }
                while (!Thread.interrupted()) {
                    // copyOf gives each notification its own array.
                    voiceData.value = frames.copyOf()
                    shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, voiceData)
                    try { Thread.sleep(15) } catch (e: InterruptedException) { break }
                }
            }.apply { start() }
            // Both the event and its audio attachment must have reached the gateway.
            waitFor { printed.toString().contains("event ASR.Recognize") && printed.toString().contains("attachment ASR.Recognize") }
            assertTrue(printed.toString().contains("\"initiator\":\"TAP\""))

            // The recognition's result ends it, and with it the remote's mic is closed.
            val dialog = Regex("event ASR.Recognize (\\S+)").find(printed.toString())!!.groupValues[1]
            gateway.sendDirectives("""{"header":{"namespace":"ASR","name":"NotifyResult","dialogRequestId":"$dialog"},"payload":{"state":"COMPLETE","result":"hello"}}""")
            // The mic counts as closed once the last write is 0x01.
            waitFor { shadowOf(gatt).latestWrittenBytes.contentEquals(byteArrayOf(0x01)) }
        } finally {
            // The audio thread is stopped before the service is destroyed. The hooks, servers and
            // properties are then reset even if the test failed.
            talking?.interrupt()
            controller.destroy()
            RxJavaPlugins.reset()
            gateway.shutdown()
            rest.shutdown()
            System.clearProperty(NuguClient.GATEWAY_SETTING)
            System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
        }
    }

    /** The last paired device without the voice service, or whose discovery fails, ends the search with the error flag. */
    @Test
    fun aSearchThatFindsNoVoiceServiceEndsWithTheErrorFlag() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val errors = mutableListOf<Boolean?>()
        // A search for the voice service with an empty queue, in which the callback records only
        // the error flag.
        val search = ServiceDiscoveryCallback(uuid("FFA0").toString(), LinkedBlockingQueue(),
            Robolectric.buildService(BtGattService::class.java).create().get()) { _, _, error -> errors += error }
        // This device has no discoverable services, so a successful discovery still finds no voice
        // service.
        val gatt = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:44:77")
            .connectGatt(app, false, search)
        search.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS)
        search.onServicesDiscovered(gatt, BluetoothGatt.GATT_FAILURE)
        // One flag is expected for each call, first for success without the service and then for
        // failed discovery.
        assertEquals(listOf<Boolean?>(true, true), errors)
    }

    /**
     * Polls for up to 20 s. Each round runs the main looper's pending work and sleeps 20 ms for
     * the background threads. On timeout, the error message carries the gateway's printed log.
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
