/*
 * Hands out the players for the primary, secondary and composite channels, creating each one
 * lazily on first request. The primary player pairs a new ExoPlayerAdapter with the injected TTS
 * controller. The secondary player reuses callPlayer for audio and adds a codec TTS player on the
 * current stream. The composite channel returns the injected URI beep controller unchanged.
 */
package app.audio2

import android.content.Context
import app.audio3.AudioController
import app.beep.ExoPlayerAdapter
import app.net.ChannelProvider
import app.codec.CodecTtsPlayer
import app.net.ChannelController
import app.net.SourceChannelController
import app.net.UriChannelController
import app.player.IntegratedMediaPlayer

/**
 * Provides the players used for each channel
 */
class AudioPlayerProvider(
    private val context: Context,
    nuguAudioManager: AudioController,
    ttsPlayer: ChannelController,
    uriBeepPlayer: UriChannelController,
) : ChannelProvider
{
    private val nuguPlayer: IntegratedMediaPlayer by lazy {
        IntegratedMediaPlayer(
            audioPlayer = ExoPlayerAdapter(context, nuguAudioManager.getCurrentStream()),
            ttsPlayer = CodecTtsPlayer(nuguAudioManager.getMediaStream())
        )
    }

    // Shared with callBeepPlayer, so the secondary channel's audio side is this same instance.
    private val callPlayer: ExoPlayerAdapter by lazy {
        ExoPlayerAdapter(
            context,
            nuguAudioManager.getCurrentStream()
        )
    }

    private val callBeepPlayer: IntegratedMediaPlayer by lazy {
        IntegratedMediaPlayer(
            audioPlayer = callPlayer,
            ttsPlayer = CodecTtsPlayer(nuguAudioManager.getCurrentStream())
        )
    }

    // Inside this initializer, ttsPlayer on the right-hand side names the constructor parameter,
    // which shadows this property, so the injected ChannelController is what gets wrapped.
    private val ttsPlayer: IntegratedMediaPlayer by lazy {
        IntegratedMediaPlayer(
            audioPlayer = ExoPlayerAdapter(
                context,
                nuguAudioManager.getStream()
            ),
            ttsPlayer = ttsPlayer
        )
    }

    private val uriBeepPlayer: UriChannelController by lazy { uriBeepPlayer }

    override fun getPrimaryChannel(): SourceChannelController {
        return ttsPlayer
    }

    override fun getSecondaryChannel(): SourceChannelController {
        return callBeepPlayer
    }

    override fun getCompositeChannel(): UriChannelController {
        return uriBeepPlayer
    }
}
