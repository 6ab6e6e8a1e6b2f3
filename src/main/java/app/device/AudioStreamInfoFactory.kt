package app.device

import android.util.Log
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.util.VersionUtils
import audio.micgain.DeviceProcessorFactory
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.audio.model.AudioStreamInfo
import javax.inject.Provider

class AudioStreamInfoFactory<T> constructor(
    private val module: DeviceTypeSwitchMaps,
    private val deviceTypeProvider: Provider<*>,
    private val strategyFactoryProvider: Provider<*>,
    private val kind: Int
) : xh.a_2<T> {

    /** What [build] makes, under the type that the component's field for it declares. */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    /**
     * Kind 0 maps the device type to stream info. Any other kind returns the processor factory
     * only for mic devices, otherwise null. The second provider holds preferences or that factory
     * depending on kind.
     */
    fun build(): Any? {
        return when (kind) {
            0 -> {
                val type = deviceTypeProvider.get() as DeviceType
                val preferences = strategyFactoryProvider.get() as PreferenceManager
                // This when is an expression without else, so it must cover every DeviceType. A
                // new type fails to compile until it is handled here.
                // The UHD boxes take the box streams (those without calls differ only in the ring
                // streams), the AI STB 2 boxes the AI700's current-firmware streams, and the Android
                // TV boxes and the test flavors (phones, emulators) the standard Android streams.
                when (type) {
                    DeviceType.BKO_UH600, DeviceType.BHX_UHX00 -> AudioStreamInfo(
                        12,
                        11,
                        12,
                        12,
                        14,
                        14
                    )
                    DeviceType.BFX_UH200 -> AudioStreamInfo(
                        12,
                        11,
                        12,
                        12,
                        12,
                        12
                    )
                    DeviceType.BID_AI100, DeviceType.BIP_AI100, DeviceType.BFX_UA300 -> AudioStreamInfo(
                        7,
                        11,
                        7,
                        7,
                        14,
                        14
                    )
                    DeviceType.BKO_AI700 -> {
                        // The value is 7 only when the firmware minor version is nonzero and below
                        // 512. For example, minor 300 gives 7, while 0 or 600 gives 14.
                        val sampleRate = if (VersionUtils.instance.parseMinorVersion(preferences.firmwareVersion)
                                .let { it != 0 && it < 512 }
                        )
                            7
                        else
                            14
                        AudioStreamInfo(7, 11, 7, 7, sampleRate, sampleRate)
                    }
                    DeviceType.BFX_AT100, DeviceType.BID_AT200, DeviceType.BIP_UW200, DeviceType.INSTRUMENTATION, DeviceType.MOBILE_TEST -> AudioStreamInfo(
                        3,
                        3,
                        4,
                        5,
                        2,
                        2
                    )
                }.also { streamInfo ->
                    if (DebugFlags.enabled) {
                        Log.d(
                            "AudioStreamInfo",
                            "provide audio stream info: $streamInfo"
                        )
                    }
                }
            }
            else -> {
                val type = deviceTypeProvider.get() as DeviceType
                val strategyFactory = strategyFactoryProvider.get() as DeviceProcessorFactory
                strategyFactory.takeIf { DeviceType.hasMic(type) }
            }
        }
    }
}
