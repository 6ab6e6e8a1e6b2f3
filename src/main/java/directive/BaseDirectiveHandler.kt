package directive

/**
 * The directive handlers' base as the call agent's end-call step names it ([ActionHandler] is
 * one); [DirectiveInfo] is one directive in a handler's hands.
 */
interface BaseDirectiveHandler {
    interface DirectiveInfo : nb.DirectiveHandler.DirectiveInfo
}
