/*
 * Drives EpdEngine the way a recognizer would: a channel is opened through its native client, 16
 * kHz PCM16 is fed in 140 ms blocks, and the detection states and times are checked. pcm() builds
 * the input, a tone for speech and zeros for silence.
 */
package app.speech

import app.speech.EpdEngine.DataType
import app.speech.EpdEngine.DetectionState
import app.speech.EpdEngine.OperationMode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** End-point detection as the recognizer thread drives it: 140 ms reads of 16 kHz PCM16. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpdEngineTest {

    @Test
    fun silenceSpeechSilenceGivesStartAndEnd() {
        val engine = EpdEngine()
        // The handle from the native START call is assigned directly, and isStarted() is expected
        // to hold once it is set.
        engine.startHandle = engine.nativeClient.epdJNIClientChannelSTART(
            16000, DataType.DATA_LINEAR_PCM16.value, DataType.DATA_LINEAR_PCM16.value,
            OperationMode.STARTEND.value, 10, 5, 500
        )
        assertTrue(engine.isStarted())

        // 4 silent blocks, then 6 tone blocks, then 6 silent blocks: 2240 ms is 71680 bytes, or
        // sixteen 4480-byte chunks of 140 ms each.
        val audio = pcm(560, 0) + pcm(840, 8000) + pcm(840, 0)
        val states = mutableListOf<DetectionState>()
        audio.asList().chunked(4480).forEach { chunk ->
            val (state, output) = engine.process(chunk.toByteArray(), chunk.size)
            assertArrayEquals(chunk.toByteArray(), output)
            // Only changes are recorded, so a state that repeats across chunks appears once.
            if (states.lastOrNull() != state) states += state
        }

        assertEquals(
            listOf(DetectionState.START_DETECTING, DetectionState.START_DETECTED,
                DetectionState.END_DETECTING, DetectionState.END_DETECTED),
            states
        )
        // Speech starts after the 560 ms of silence and ends at 560 + 840 = 1400 ms.
        assertEquals(560, engine.startTime)
        assertEquals(1400, engine.nativeClient.epdJNIClientChannelGetEndTime(engine.startHandle))
        engine.release()
    }

    @Test
    fun silenceOnlyTimesOut() {
        val engine = EpdEngine()
        // This setup matches the first test except for the sixth argument, which is 1 instead of
        // 5.
        engine.startHandle = engine.nativeClient.epdJNIClientChannelSTART(
            16000, DataType.DATA_LINEAR_PCM16.value, DataType.DATA_LINEAR_PCM16.value,
            OperationMode.STARTEND.value, 10, 1, 500
        )
        val silence = pcm(1120, 0)
        assertEquals(DetectionState.TIMEOUT, engine.process(silence, silence.size).first)
        engine.release()
    }

    companion object {
        /** [ms] of 16 kHz 16-bit little-endian mono PCM: a 400 Hz tone of [amplitude], or silence. */
        fun pcm(ms: Int, amplitude: Int): ByteArray {
            // 16 samples per millisecond at 16 kHz, with 2 bytes per sample.
            val samples = ms * 16
            val out = ByteArray(samples * 2)
            for (i in 0 until samples) {
                val v = (amplitude * Math.sin(2 * Math.PI * 400 * i / 16000.0)).toInt()
                // The low byte comes first. For example, 8000 is 0x1F40, stored as 0x40 then 0x1F.
                // Negative values keep their two's-complement bytes.
                out[2 * i] = v.toByte()
                out[2 * i + 1] = (v shr 8).toByte()
            }
            return out
        }
    }
}
