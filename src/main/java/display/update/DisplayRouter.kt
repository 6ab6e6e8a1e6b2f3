package display.update

import directive.ActionHandler

/** Routes a display directive to the template agent with the controller that shows it. */
interface DisplayRouter {
    class Request(val info: ActionHandler.DirectiveInfo, val controller: Any?)
}
