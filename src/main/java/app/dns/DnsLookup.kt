/*
 * Resolves a hostname to an IPv4 address by querying every configured DNS server at once and
 * keeping the first usable answer, cached per hostname for ten minutes. resolveA performs one
 * blocking UDP query and parse against a single server. lookupBlocking checks the shared cache,
 * then starts one async resolveA per server and waits on a one-slot channel for the first winner
 * before cancelling the rest. The whole race is retried up to three times, each under its own
 * timeout.
 */
package app.dns

import android.os.SystemClock
import app.logging.Logger
import caching.TimedCache
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Each value pairs the elapsedRealtime stamp taken when the answer was stored with its address
 * text; lookupBlocking compares that stamp against ttl itself.
 */
val cache = TimedCache<String, Pair<Long, String>>(TimeUnit.MINUTES.toMillis(10L))

@Throws(IOException::class)
fun resolveA(server: DnsServer, hostname: String): InetAddress? {
    val type = QueryType.A

    // A literal IP address needs no query and is converted directly; any failure here is swallowed
    // and the name is queried as usual.
    try { if (IpAddressPattern.pattern.matcher(hostname).matches()) return InetAddress.getByAddress(Logger.toBytes(hostname)) } catch (_: Throwable) {}

    val query = DatagramSocket().use { socket ->

        socket.soTimeout = server.timeout

        val query = DnsQueryBuilder(hostname, type).buildQuery()
        // A reply longer than 1024 bytes is cut to fit this buffer by receive.
        val buf = ByteArray(1024)
        val packet = DatagramPacket(query, query.size, InetAddress.getByAddress(Logger.toBytes(server.address)), server.port)
        val response = DatagramPacket(buf, buf.size)
        socket.send(packet)
        // Blocks until a reply arrives or server.timeout expires, which throws out of resolveA.
        socket.receive(response)

        DnsResponse(response.data, query.size, type)
    }

    // Only the first answer record of type A is used; a missing record, empty data or a conversion
    // error yields null rather than an exception.
    try {
        if (query.answerRecords.isNotEmpty()) {
            val record = query.answerRecords.find { it.type == type }
            if (record != null) {
                val address = record.data
                if (!address.isNullOrEmpty()) {
                    return InetAddress.getByAddress(Logger.toBytes(address))
                }
            }
        }
    } catch (_: Throwable) {}

    return null
}

/**
 * The result reaches the caller only through block; the function blocks the calling thread until
 * done.
 */
fun <R> lookupBlocking(servers: Array<DnsServer>, hostname: String, timeoutMillis: Long, block: (InetAddress?) -> R) = runBlocking<Unit> {

    val cached = cache.map[hostname]
    val addr = if (cached != null) {
        // Example: an entry stored 240000 ms ago is under the 600000 ms ttl and is used; one from
        // 660000 ms ago is ignored and a fresh lookup runs.
        if (SystemClock.elapsedRealtime() - cached.first < cache.ttl) cached.second else null
    }
    else null
    if (addr != null) {
        block(InetAddress.getByAddress(Logger.toBytes(addr)))
        return@runBlocking
    }

    var address: InetAddress? = null

    var attempts = 3
    // The post-decrement allows at most three rounds, stopping early once an address is found.
    while (address == null && attempts-- > 0) {
        try {
            // A timeout or other failure in one round is caught below, leaving address null so the
            // next round starts.
            withTimeout(timeoutMillis) {
                address = coroutineScope {
                    val fastest = AtomicReference<InetAddress?>(null)

                    val jobs = mutableListOf<Deferred<Unit>>()

                    // Capacity 1 lets the winner send without waiting for the receiver.
                    val ready = Channel<Int>(capacity = 1, BufferOverflow.SUSPEND)

                    // the first server to answer wins and wakes up the receiver
                    servers.forEach { server ->
                        jobs += GlobalScope.async {
                            try {
                                val localFastest = resolveA(
                                    server = server,
                                    hostname = hostname,
                                )

                                val job = coroutineContext[Job]
                                // A job cancelled after its query returned drops its result.
                                if (job?.isActive == false) return@async
                                if (localFastest == null) return@async

                                // Only one job per round can win, so the cache write and channel
                                // send happen once.
                                if (fastest.compareAndSet(null, localFastest)) {

                                    val addr = localFastest.hostAddress
                                    cache.map[hostname] = SystemClock.elapsedRealtime() to addr

                                    ready.send(0)
                                    ready.close()
                                }
                            } catch (_: Throwable) {}
                        }
                    }

                    // If no server answers, this waits until withTimeout ends the round.
                    ready.receive()

                    jobs.forEach {
                        it.cancel()
                    }

                    fastest.get()
                }
            }
        } catch (_: Throwable) {}
    }

    // Null here means every round failed or timed out.
    block(address)
}
