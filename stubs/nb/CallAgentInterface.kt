// Stand-in for the assistant SDK's call agent interface (nb.CallAgentInterface, a shrunk package; the SDK is
// not served by any registry): what a call agent is told when a call request it took fails.
package nb

import directive.ActionHandler

/** A call agent: told of each call request that failed, with the directive that asked for it. */
interface CallAgentInterface {
    /** The call request [info] failed with [error]: its directive fails and the call channel is given back. */
    fun onRequestFailed(error: Throwable, info: CallInfo)

    /** One call request: the directive (MakeCall, AcceptCall, ...) that asked for it. */
    class CallInfo(val info: ActionHandler.DirectiveInfo)
}
