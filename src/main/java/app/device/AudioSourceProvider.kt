/*
 * Chooses the client's audio source by device type. The main channel factory goes into an RCU
 * source manager for two types and the default manager for the rest. When the optional factory
 * yields one, that manager is wrapped in a WakeUpAudioProvider, together with the preferences and
 * a default manager over the optional factory. The secondary constructor only casts the
 * component's providers.
 */
package app.device

import app.prefs.PreferenceManager
import audio2.WakeUpAudioProvider
import audio3.AudioProvider
import app.audio4.AudioSourceManagerImpl
import app.audio4.ChannelFactory
import com.skt.aidev.nugustb.device.model.DeviceType
import config.RcuAudioSourceManager
import javax.inject.Provider

class AudioSourceProvider(
    private val module: DeviceTypeSwitchMaps,
    private val deviceTypeProvider: Provider<DeviceType>,
    private val preferencesProvider: Provider<PreferenceManager>,
    private val audioSourceFactoryProvider: Provider<ChannelFactory>,
    private val optionalAudioProvider: Provider<ChannelFactory?>
) : Provider<AudioProvider> {

    /** The component hands both factories under the beep package's factory type; each is a [ChannelFactory]. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        module: DeviceTypeSwitchMaps,
        deviceTypeProvider: Provider<DeviceType>,
        preferencesProvider: Provider<PreferenceManager>,
        audioSourceFactoryProvider: xh.a_2<*>,
        optionalAudioProvider: xh.a_2<*>
    ) : this(module, deviceTypeProvider, preferencesProvider, audioSourceFactoryProvider as Provider<ChannelFactory>,
        optionalAudioProvider as Provider<ChannelFactory?>)

    override fun get(): AudioProvider {
        val dType = deviceTypeProvider.get()
        // The preferences are fetched on every call, even when no wrapper ends up using them.
        val preferences = preferencesProvider.get()
        val audioSourceFactory = audioSourceFactoryProvider.get()
        val optionalAudioSourceFactory = optionalAudioProvider.get()

        // BHX_UHX00 and BKO_UH600 use the RCU source manager; every other type uses the default
        // manager.
        return if (dType == DeviceType.BHX_UHX00 || dType == DeviceType.BKO_UH600) {
            RcuAudioSourceManager(audioSourceFactory)
        } else {
            AudioSourceManagerImpl(audioSourceFactory)
        }.let { audioSourceManager ->
            optionalAudioSourceFactory?.let {
                // For example, a BKO_UH600 with an optional factory gets
                // WakeUpAudioProvider(preferences, RcuAudioSourceManager(main),
                // AudioSourceManagerImpl(optional)); without one, it gets the
                // RcuAudioSourceManager alone.
                WakeUpAudioProvider(
                    preferences,
                    audioSourceManager,
                    AudioSourceManagerImpl(it)
                )
            } ?: audioSourceManager
        }
    }
}
