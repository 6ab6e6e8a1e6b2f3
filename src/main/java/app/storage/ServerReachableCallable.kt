package app.storage

import app.device.DnsResolver
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import java.net.URI
import java.util.concurrent.Callable

/**
 * Whether the assistant's server can be reached: its host resolves through the app's DNS servers
 * (a failed lookup counts as not reachable).
 */
object ServerReachableCallable : Callable<Boolean> {
    override fun call(): Boolean = runCatching {
        val host = URI(NuguReleaseManager(NuguReleaseManager.ReleaseMode.PRD).resolveBaseUrl()).host
        DnsResolver().lookup(host).isNotEmpty()
    }.getOrDefault(false)
}
