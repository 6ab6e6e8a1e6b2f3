package app.debug

import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage

/** The body of a debug relay message that hands directives to the client as if the gateway sent them. */
class DirectivesPayload(val directives: List<DirectiveMessage?> = emptyList())
