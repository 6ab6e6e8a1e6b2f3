/*
 * Drives the wake-up PCM collector with a fake audio stream whose reader blocks until the test
 * supplies a chunk. It then checks that the collector reads exactly up to the keyword's end,
 * closes its reader, and hands on the PCM only after onSuccess. Latches order the test's steps
 * against the collector's reading thread.
 */
package wakeup.pcm

import app.asr.TriggerInfo
import app.stream.AudioInputStream
import audio3.AudioFormat2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The wake-up PCM is kept from the stream up to the keyword's end and, once recognition has
 * started, handed on with its comment (request id and keyword positions) written over the marker.
 */
class WakeupPCMCollectorTest {

    @Test
    fun keywordAudioIsKeptAndCommentedOnSuccess() {
        val chunks = LinkedBlockingQueue<ByteArray>()
        val closed = CountDownLatch(1)
        val stream = object : AudioInputStream {
            override fun createReader(startPosition: Long?) = object : AudioInputStream.Reader {
                var position = 0L
                override fun read(buffer: ByteArray, offset: Int, size: Int): Int {
                    val chunk = chunks.take()
                    chunk.copyInto(buffer, offset)
                    position += chunk.size
                    return chunk.size
                }
                override fun position() = position
                // The collector closing its reader is the sign that it stopped reading at the
                // keyword's end, and the test waits on this latch for it.
                override fun close() = closed.countDown()
            }
        }
        val ready = CountDownLatch(1)
        val events = mutableListOf<String>()
        var pcm = ByteArray(0)
        val collector = WakeupPCMCollector(object : WakeupPCMCollector.WakeupCallback {
            override fun onPcmReady(dialogRequestId: String, wakeupTime: String, wakeupPCM: ByteArray) {
                events.add("pcm $dialogRequestId ${wakeupTime.length}")
                pcm = wakeupPCM
                ready.countDown()
            }
            override fun onSuccess(dialogRequestId: String) {
                events.add("success $dialogRequestId")
            }
        })

        // 100 ms chunks of 16 kHz mono PCM16; the first carries the marker the comment replaces.
        collector.onAudioReady(stream, AudioFormat2(16000, 16, 1))
        // The range ends at 6400 bytes. At 16 kHz, 16-bit mono, one second is 32000 bytes, so the
        // keyword covers two 100 ms chunks of 3200 bytes each.
        collector.onSpeechEnd(TriggerInfo(TriggerInfo.Range(0, 3200, 6400)))
        chunks.put(ByteArray(3200).also { "asrIdx=".toByteArray().copyInto(it, 16) })
        chunks.put(ByteArray(3200) { 1 })
        assertTrue(closed.await(5, TimeUnit.SECONDS))

        collector.onSuccess("req-1")
        assertTrue(ready.await(5, TimeUnit.SECONDS))
        // The success event comes before the PCM callback, so the PCM is handed on only after
        // recognition starts.
        assertEquals(listOf("success req-1", "pcm req-1 17"), events)
        assertEquals(6400, pcm.size)
        val comment = "dialogRequestId=req-1;0;3200;6400"
        // The comment is built from the request id and the three range values, and it starts at
        // offset 16, where the marker was placed.
        assertEquals(comment, String(pcm, 16, comment.length))
        // The second chunk's bytes come through unchanged.
        assertEquals(1.toByte(), pcm[3200])
    }
}
