/*
 * Holds a context builder and a message sender together and defines no behaviour.
 */
package display.update

import app.state.ContextBuilder
import com.skt.nugu.sdk.core.interfaces.message.MessageSender

class ContextSender(val contextGetter: ContextBuilder, val messageSender: MessageSender)
