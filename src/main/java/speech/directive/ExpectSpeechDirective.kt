/*
 * Pairs a message header with a Payload as one immutable value.
 */
package speech.directive

import app.asr.Payload
import com.skt.nugu.sdk.core.interfaces.message.Header

data class ExpectSpeechDirective(
    val header: Header,
    val payload: Payload
)
