// Stand-in for the assistant SDK's transport factory type (re.TransportFactory; the SDK is not served by
// any registry): how the message router makes its connection to the gateway.
package re

import ce.AuthDelegate
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import grpc.GrpcTransport

/** Makes a transport that authorizes through [authDelegate] and hands what it receives to [observer]. */
fun interface TransportFactory {
    fun createTransport(authDelegate: AuthDelegate, observer: MessageObserver): GrpcTransport
}
