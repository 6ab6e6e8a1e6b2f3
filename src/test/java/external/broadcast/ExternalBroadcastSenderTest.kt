/*
 * Sends two broadcasts through the app's externalBroadcastSender and watches the shadow app's sent
 * intents while idling the main looper. The first must appear within 500 ms and the second no
 * sooner than 800 ms after start, in order, with only the second carrying its URI as data.
 */
package external.broadcast

import android.net.Uri
import android.os.Looper
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

/** Broadcasts to the TV app go out at least 800 ms apart, the first at once, each with its address. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ExternalBroadcastSenderTest {

    @Test
    fun aSecondBroadcastWaitsOutTheSpacing() {
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        val sender = app.appComponent.externalBroadcastSenderProvider.get()
        // Only these two actions are kept, so other broadcasts the app sends do not count.
        val intents = { shadowOf(app).broadcastIntents.filter { it.action == "TO_TV_1" || it.action == "TO_TV_2" } }
        fun sent() = intents().map { it.action }

        val start = System.nanoTime()
        sender.sendBroadcast("TO_TV_1")
        sender.sendBroadcast("TO_TV_2", ExtraKey.PARAM, "x", Uri.parse("service://btv"))
        val seenAt = LongArray(2)
        // Idling the main looper lets posted or delayed sends run. The first sighting time is
        // stored once and never overwritten.
        while (sent().size < 2) {
            assertTrue("timed out", System.nanoTime() - start < TimeUnit.SECONDS.toNanos(10))
            shadowOf(Looper.getMainLooper()).idle()
            if (seenAt[0] == 0L && sent().isNotEmpty()) seenAt[0] = System.nanoTime()
            Thread.sleep(10)
        }
        seenAt[1] = System.nanoTime()
        assertTrue(seenAt[0] - start < TimeUnit.MILLISECONDS.toNanos(500))
        assertTrue(seenAt[1] - start >= TimeUnit.MILLISECONDS.toNanos(800))
        assertEquals(listOf("TO_TV_1", "TO_TV_2"), sent())
        // dataString is null for the broadcast sent without a Uri.
        assertEquals(listOf(null, "service://btv"), intents().map { it.dataString })
    }
}
