/*
 * Stores five log entries through a LogClient with a batch size of 2 and uploads them to a
 * loopback REST server. The entries must arrive in batches of 2, 2 and 1, and nothing may be sent
 * again once the uploaded rows are gone. The server's address reaches the code through a system
 * property, and the waits idle the main looper while they poll.
 */
package app.logging2

import android.os.Looper
import cloud.LoopbackRestServer
import java.io.OutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Service logs are stored, then uploaded to the collector in batches and dropped once sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogUploadTest {
    /**
     * The server's printed output is thrown away.
     */
    private val server = LoopbackRestServer(0, out = PrintStream(OutputStream.nullOutputStream())).start()

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    @Test
    fun storedLogsGoOutInBatchesOfTheBatchSize() {
        // Set before the LogClient is built, so its requests go to the loopback server.
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, server.address)
        val client = LogClient(RuntimeEnvironment.getApplication(), "https://logs.example/api/collector/batches", "upload_test_table", batchSize = 2)
        (1..5).forEach { client.insert("""{"event":"e$it"}""") }
        client.upload()
        waitFor { server.logCount("/api/collector/batches") == 5 }
        // Five rows with a batch size of 2 make batches of 2, 2 and 1.
        assertEquals(listOf(2, 2, 1), server.logBatches("/api/collector/batches"))

        // The sent rows were deleted: a second upload has nothing to send.
        waitFor { client.collector.loadPending().call().isEmpty() }
        client.upload()
        // Gives any stray upload time to arrive before checking that the batch count is still 3.
        Thread.sleep(500)
        assertEquals(3, server.logBatches("/api/collector/batches").size)
    }

    /**
     * Returns quietly after 10 s, so a timeout shows up as the following assertion failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
