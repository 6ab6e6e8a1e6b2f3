/*
 * Wraps a Directive with the outcome of its processing: received, rejected, ignored or handled.
 */
package app.events2

import com.skt.nugu.sdk.core.interfaces.message.Directive

sealed class DirectiveEvent {
    /**
     * Abstract here so every case exposes the directive without matching on the subtype.
     */
    abstract val directive: Directive
    class Received(override val directive: Directive):
        DirectiveEvent()
    class Rejected(override val directive: Directive, description: String):
        DirectiveEvent()
    class Ignored(override val directive: Directive):
        DirectiveEvent()
    class Handled(override val directive: Directive):
        DirectiveEvent()
}
