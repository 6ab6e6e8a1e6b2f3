/*
 * Supplies an AudioPlayerProvider for injection, built from the application context, the audio
 * controller and two stream controllers taken from their providers. Each call to get reads the
 * providers again and builds a new AudioPlayerProvider, so nothing is cached here.
 */
package app.device

import android.content.Context
import app.audio2.AudioPlayerProvider
import app.audio3.AudioController
import app.net.ChannelController
import app.net.UriChannelController
import app.di.CallModule
import javax.inject.Provider
import app.prefs.PreferenceManager
import app.sound.BeepPlayer
import com.skt.aidev.nugustb.device.model.DeviceType
import provider.LazyProviders

class CallSoundProvider(
    val module: CallModule,
    val deviceTypeProvider: Provider<DeviceType>,
    val preferencesProvider: Provider<PreferenceManager>,
    val compositeSpeakPlayerProvider: Provider<ChannelController>,
    val callBeepPlayerProvider: Provider<BeepPlayer>,
    val contextProvider: Provider<Context>,
    val audioManagerProvider: Provider<AudioController>,
) : Provider<Any> {

    override fun get(): Any {
        val deviceType = deviceTypeProvider.get()
        val preferences = preferencesProvider.get()
        // Both players are wrapped lazily but resolved right below, so they are obtained as soon
        // as get runs.
        val compositeSpeakPlayer = LazyProviders.lazy(compositeSpeakPlayerProvider)
        val callBeepPlayer = LazyProviders.lazy(callBeepPlayerProvider)
        val app = contextProvider.get()
        val audioManager = audioManagerProvider.get()

        val builtInStreamController = compositeSpeakPlayer.get() as ChannelController
        // The beep player must also implement UriChannelController, or this cast throws
        // ClassCastException during injection.
        val btStreamController = callBeepPlayer.get() as UriChannelController

        // The built-in controller becomes the TTS player and the bt controller becomes the URI
        // beep player.
        return AudioPlayerProvider(
            context = app,
            nuguAudioManager = audioManager,
            ttsPlayer = builtInStreamController,
            uriBeepPlayer = btStreamController,
        )
    }

}
