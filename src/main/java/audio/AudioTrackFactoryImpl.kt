/*
 * Builds streaming 16-bit mono PCM AudioTracks at 8000 Hz on whichever stream the audio controller
 * reports at that moment. It also supplies byte buffers for writing samples in that format.
 */
package audio

import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import app.audio3.AudioController
import app.beep.AudioOutput
import app.logging3.DebugFlags

class AudioTrackFactoryImpl(private val audioManager: AudioController) : AudioOutput.AudioOutputHandle {
    private val sampleRate = 8000

    override fun createAudioTrack(): AudioTrack {
        if (DebugFlags.isDebug) Log.d(TAG, "[createAudioTrack] audioStream: ${audioManager.getCurrentStream()}, sampleRate: $sampleRate, ")

        // The smallest buffer the platform reports for this format becomes the track's buffer
        // size.
        val minBufferSize = AudioTrack.getMinBufferSize(
            sampleRate
            , AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )

        return AudioTrack(
            audioManager.getCurrentStream(),
            sampleRate,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            minBufferSize,
            AudioTrack.MODE_STREAM
        )
    }

    override fun createBuffer(): ByteArray {
        // 8000 / 2 = 4000 bytes, which at two bytes per mono sample holds 2000 samples, a quarter
        // second at this rate.
        return ByteArray(sampleRate / 2)
    }

    companion object {
        private const val TAG = "CntxAudioTrackFactory"
    }
}
