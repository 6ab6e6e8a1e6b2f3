// Stand-in for the assistant SDK's DNS lookup interface (shrunk name re.a_2; the SDK is not served by
// any registry): how the transport resolves the registry and gateway hosts.
package re

import java.net.InetAddress

interface a_2 {
    fun lookup(hostname: String): List<InetAddress>
}
