package app.device

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Names resolve through the configured DNS server, repeat lookups come from the cache, and a name
 * the server doesn't know falls back to the system resolver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DnsResolverTest {
    // A loopback address of its own keeps it clear of a local resolver; a free port needs no privilege.
    private val socket = DatagramSocket(InetSocketAddress("127.0.0.77", 0))
    private val queries = AtomicInteger()

    init {
        thread(isDaemon = true) {
            val buf = ByteArray(512)
            while (!socket.isClosed) {
                val packet = DatagramPacket(buf, buf.size)
                runCatching { socket.receive(packet) }.onFailure { return@thread }
                queries.incrementAndGet()
                val answer = answer(packet.data.copyOf(packet.length))
                socket.send(DatagramPacket(answer, answer.size, packet.socketAddress))
            }
        }
    }

    @After
    fun tearDown() {
        socket.close()
        System.clearProperty("app.dns.servers")
        System.clearProperty("app.dns.port")
    }

    @Test
    fun resolvesThroughTheServerThenTheCacheAndFallsBack() {
        System.setProperty("app.dns.servers", "127.0.0.77")
        System.setProperty("app.dns.port", socket.localPort.toString())
        val resolver = DnsResolver()
        assertEquals(listOf(InetAddress.getByName("127.0.0.9")), resolver.lookup("box.test"))
        assertEquals(listOf(InetAddress.getByName("127.0.0.9")), resolver.lookup("box.test"))
        assertEquals(1, queries.get())

        assertEquals(true, resolver.lookup("localhost").any { it.isLoopbackAddress })
    }

    /** A reply with one A record (127.0.0.9) for box.test, and none for any other name. */
    private fun answer(query: ByteArray): ByteArray {
        var end = 12
        val labels = mutableListOf<String>()
        while (query[end].toInt() != 0) {
            val length = query[end].toInt()
            labels += String(query, end + 1, length)
            end += length + 1
        }
        end += 5
        val known = labels.joinToString(".") == "box.test"
        val reply = query.copyOf(end).also {
            it[2] = 0x81.toByte(); it[3] = if (known) 0x80.toByte() else 0x83.toByte()
            it[6] = 0; it[7] = if (known) 1 else 0
            it[8] = 0; it[9] = 0; it[10] = 0; it[11] = 0
        }
        if (!known) return reply
        val record = byteArrayOf(0xC0.toByte(), 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 127, 0, 0, 9)
        return reply + record
    }
}
