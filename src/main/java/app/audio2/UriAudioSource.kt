/*
 * Supplies 16 kHz 16-bit audio bytes by reading from a pipe. open builds the pipe and submits a
 * DispatchRunnable2 for this source to a single-thread executor. read then paces each call to the
 * play time of the bytes it asks for. open must run before read or close because the streams are
 * lateinit.
 */
package app.audio2

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import app.audio4.ByteInput
import app.dispatch2.DispatchRunnable2
import app.log.Logger
import app.logging3.DebugFlags
import java.io.IOException
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.BlockingDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class UriAudioSource(
    val context: Context,
    val requestQueue: BlockingDeque<Uri>
) : ByteInput {

    override fun open(): Boolean {
        if (DebugFlags.isDebug) Log.d("UriAudioSource", "[open]")

        // The buffer holds 16000 × 2 = 32000 bytes, which is one second at the rate and sample
        // size noted here.
        inputStream = PipedInputStream((/*Sample Rate*/16000 * /*Sample Size*/2).toInt())
        outputStream = PipedOutputStream()
        outputStream.connect(inputStream)
        executor.submit(DispatchRunnable2(this, 1))

        return true
    }

    override fun close() {
        if (DebugFlags.isDebug) Log.d("UriAudioSource", "[close]")
        // shutdown refuses new tasks but does not interrupt a running one.
        executor.shutdown()
        inputStream.close()
        outputStream.close()
    }

    private fun readExpectTime(buffer: ByteArray, offset: Int, length: Int, expectTime: Long): Int {
        var time = SystemClock.elapsedRealtime()

        var totalRead = 0
        // Try read until EOF
        while (totalRead < length) {
            try {
                // Blocks until bytes arrive. A return of -1 at end of stream, or an IOException
                // once the pipe is closed, ends the loop with the bytes read so far.
                val read = inputStream.read(buffer, offset + totalRead, length - totalRead)
                if (read <= 0)
                    break
                totalRead += read
            } catch (io: IOException) {
                Logger.i("[readExpectTime] stream has been closed")
                break
            }
        }

        val feedSleep = SystemClock.elapsedRealtime()
        val readTime = feedSleep - time
        time = readTime

        // Pace reads to real time
        if (time < expectTime) {
            // Example: a 3200-byte request expects 100 ms, so a read that took 30 ms sleeps 70 ms.
            // Slower reads are not shortened.
            Thread.sleep(expectTime - time)
        }

        return totalRead

    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {

        // Milliseconds of audio at 32000 bytes per second; for example, length 3200 gives 100.
        val expectTime: Long  = (length / (16000 * 2).toFloat() * 1000).toLong()

        return readExpectTime(buffer, offset, length, expectTime)

    }

    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    lateinit var inputStream : PipedInputStream
    lateinit var outputStream : PipedOutputStream

}
