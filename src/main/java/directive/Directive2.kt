/*
 * Pairs a message header with its payload; toString labels it as Directive.
 */
package directive

import com.skt.nugu.sdk.core.interfaces.message.Header

data class Directive2(
    val header: Header,
    val payload: Payload
){
    override fun toString(): String {
        return "Directive(header=$header, payload=$payload)"
    }
}
