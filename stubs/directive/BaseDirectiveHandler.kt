// Stand-in for the assistant SDK's directive handler base (directive.BaseDirectiveHandler; the SDK is not
// served by any registry): the app's handlers extend it as directive.ActionHandler.
package directive

/** A directive handler as the SDK's agents name it; [ActionHandler] is the one the app's handlers extend. */
interface BaseDirectiveHandler {
    /** One directive in a handler's hands; [ActionHandler.DirectiveInfo] is the one handlers get. */
    interface DirectiveInfo : nb.DirectiveHandler.DirectiveInfo
}
