/*
 * Feeds state and command callbacks into DeviceControlListener, as the device-control service
 * would, and checks where they end up. The first test wires a real StbDeviceStateHandler behind a
 * ConnectionCallbackRelay on a DeviceControlConnector, so each JSON state string goes listener,
 * connector, relay, handler, preferences. Every dependency that this path must not reach is an
 * untouched() proxy, so any call to one fails the test. The second test gives the connector an
 * IDeviceControl that reports a command finished while it is still being sent, and times the
 * synchronous send.
 */
package com.skt.aidev.nugustb.device

import app.events2.BluetoothStateSubject
import app.events2.NetworkStateSubject
import app.prefs.PrefsSettings
import com.google.gson.Gson
import device.connect.ConnectionCallbackRelay
import device.connect.DeviceConnectConfig
import device.control.receiver.DeviceControlConnector
import device.control.receiver.DeviceControlListener
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The device-control service's state callbacks land in the preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StbDeviceStateHandlerTest {

    /** A part that this path must not reach. */
    private inline fun <reified T> untouched(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("${method.name} called")
        } as T

    @Test
    fun boxStateChangesAreCopiedIntoPreferences() {
        val app = RuntimeEnvironment.getApplication()
        // Real preferences over the test application, read back after the callbacks.
        val prefs = PrefsSettings(app)
        // Each untouched() argument is a proxy whose every method throws AssertionError, so these
        // state changes must not call into them; this needs those parameter types to be
        // interfaces.
        val handler = StbDeviceStateHandler(
            Gson(), untouched(), prefs, BluetoothStateSubject(), NetworkStateSubject(app),
            untouched(), untouched(), untouched()
        )
        // The connector's callback is set by hand, so the state strings reach the handler through
        // the relay.
        val connector = DeviceControlConnector(app)
        // A CountDownLatch of 1, with untouched() proxies for the relay's other parts.
        connector.callback = ConnectionCallbackRelay(
            DeviceConnectConfig(connector), untouched(), CountDownLatch(1), handler, untouched()
        )
        val service = DeviceControlListener(connector)

        // The value is stored as the raw string, braces included, as the assertion below shows.
        service.onDeviceStateChange("""{"state":"stb_id","value":"{STB-1}"}""")
        service.onDeviceStateChange("""{"state":"mic_on_off_state","value":"off"}""")
        service.onDeviceStateChange("""{"state":"rcu_talk_type","value":"ptt"}""")
        // Not JSON, and a state the handler doesn't know: both change nothing.
        service.onDeviceStateChange("stb_id=2")
        service.onDeviceStateChange("""{"state":"volume","value":"7"}""")

        // Each known state lands in its own preference under the value it was sent with; the
        // volume and non-JSON inputs leave these three as set.
        assertEquals("{STB-1}", prefs.stbId)
        assertEquals("off", prefs.micOnOffState)
        assertEquals("ptt", prefs.rcuTalkType)
    }

    @Test
    fun aSyncCommandThatTheBoxFinishesAtOnceReturnsWithoutTheTimeout() {
        // No relay is set here; only the send path is under test.
        val connector = DeviceControlConnector(RuntimeEnvironment.getApplication())
        // The box reports the command finished before its send returns.
        connector.deviceControl = object : IDeviceControl.Stub() {
            override fun setDeviceControlListener(listener: IDeviceControlListener?) = Unit
            // onCommandFinished runs inside sendCommand, before the connector's send has returned.
            override fun sendCommand(command: String) = DeviceControlListener(connector).onCommandFinished(command)
            override fun getStateProperties(key: String): String = ""
        }
        val start = System.nanoTime()
        // true asks for a synchronous send, which waits until the command is reported finished.
        connector.sendCommand("""{"domain":"hardware","sub_domain":"microphone","command":"off"}""", true)
        // 2_000_000_000 ns is 2 s: the call must return well within that, so the finish reported
        // during the send ended the wait.
        assertTrue(System.nanoTime() - start < 2_000_000_000L)
    }
}
