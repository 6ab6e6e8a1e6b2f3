package app.remote.keys

import app.prefs.PrefsSettings
import com.skt.aidev.nugustb.device.model.DeviceType
import device.connect.DeviceConnectListener
import device.connect.DeviceControl
import device.control.receiver.DeviceControlProxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The TV control's key codes: the table follows the box firmware, from the device when no version is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StbKeyCodeProviderTest {

    @Test
    fun firmwareFromTheDeviceThenAStoredVersionPickTheTable() {
        val prefs = PrefsSettings(RuntimeEnvironment.getApplication())
        prefs.firmwareVersion = ""
        val asked = mutableListOf<String>()
        val box = object : DeviceControl {
            override fun connect(deviceConnectListener: DeviceConnectListener?) = false
            override fun sendCommand(command: String, isSync: Boolean) = Unit
            override fun getStateProperties(key: String): String? = "1.534.0 ".also { asked.add(key) }
        }
        val provider = StbKeyCodeProviderFactory(
            Provider { prefs }, Provider { DeviceType.BKO_AI700 }, Provider { DeviceControlProxy(box) }
        ).get() as StbKeyCodeProvider

        // No stored version: the box's fw_version (minor 534) gives the new table.
        assertEquals(listOf("fw_version"), asked)
        assertEquals(296, provider.keyCodeSet.rcuMicKey)
        assertEquals(316, provider.keyCodeSet.rcuRttMicKey)

        // A stored version below 534 switches to the old table.
        prefs.firmwareVersion = "1.533.2"
        assertEquals(203, provider.keyCodeSet.rcuMicKey)
        assertEquals(97, provider.keyCodeSet.rcuRttMicKey)
    }
}
