/*
 * Feeds the wake-word wrapper synthetic PCM in 3200-byte direct buffers, which are 100 ms of 16
 * kHz 16-bit mono, and checks the result of each call. One test expects exactly one detection. The
 * other expects none, and afterwards an error from putAudio once the wrapper is released.
 */
package app.wakeup2

import app.speech.EpdEngineTest.Companion.pcm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.ByteBuffer

/** The wake-word engine as the keyword detector feeds it: 100 ms buffers of 16 kHz PCM16. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TycheEngineWrapperTest {

    @Test
    fun loudStretchAfterSilenceIsDetected() {
        val wrapper = TycheEngineWrapper(null, "model.raw", "search.raw")
        val results = feed(wrapper, pcm(600, 0) + pcm(500, 8000) + pcm(400, 0))
        // With LISTENING filtered out, the list must hold exactly one DETECTED and nothing else,
        // so any error or second detection fails.
        assertEquals(listOf(TycheEngineWrapper.AudioResult.DETECTED), results.filter { it != LISTENING })
        wrapper.release()
    }

    @Test
    fun loudWithoutSilenceBeforeIsNotDetected() {
        val wrapper = TycheEngineWrapper(null, "model.raw", "search.raw")
        val results = feed(wrapper, pcm(500, 8000) + pcm(400, 0))
        assertFalse(TycheEngineWrapper.AudioResult.DETECTED in results)
        wrapper.release()
        // After release, even a full 3200-byte buffer is answered with ERROR.
        assertEquals(TycheEngineWrapper.AudioResult.ERROR, wrapper.putAudio(ByteBuffer.allocateDirect(3200), 3200))
    }

    /**
     * The last chunk may be shorter than 3200 bytes; its real size is passed along with it.
     */
    private fun feed(wrapper: TycheEngineWrapper, audio: ByteArray) =
        audio.asList().chunked(3200).map { chunk ->
            val buffer = ByteBuffer.allocateDirect(chunk.size).put(chunk.toByteArray())
            wrapper.putAudio(buffer, chunk.size.toLong())
        }

    private companion object {
        /**
         * The result expected for every buffer with no event, named once for the filter above.
         */
        val LISTENING = TycheEngineWrapper.AudioResult.LISTENING
    }
}
