// Stand-in for the assistant SDK's type of a directive payload that carries interaction control
// (directive.DisconnectReason.Details, a shrunk name; the SDK is not served by any registry).
package directive

import interaction.InteractionControl

interface DisconnectReason {
    /** A payload with the interaction control that sets its conversation mode (null when none). */
    interface Details {
        val interactionControl: InteractionControl?
    }
}
