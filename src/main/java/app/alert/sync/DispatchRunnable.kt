/*
 * Runs one of five fixed actions on an untyped target, picked by the kind constant given at
 * construction, so one Action class serves several callers. The target must be the type that its
 * kind expects, or the cast in run throws ClassCastException.
 */
package app.alert.sync

import alert.ontime.AlertStage
import app.alert.NuguAlertDelegate
import app.alert.NuguAlertPlayer
import app.dialog3.ServiceConfigDialog
import app.logging.Logger
import app.state.ContextMode
import app.state.ContextPolicy
import com.skt.nugu.agent.nugucall.agent.CallState
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import io.reactivex.rxjava3.functions.Action

// Action that runs one of several deferred calls on its target, chosen by kind.
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Action {

    override fun run() {
        // Any kind outside 0 to 3, not only KIND_CALL_AGENT, falls into the else branch and casts
        // target to NuguCallAgent.
        when (kind) {
            KIND_AUTH_MANAGER -> (target as ObtaRoCoordinator).authManager.refresh()
            KIND_DIALOG -> (target as ServiceConfigDialog).dismissAllowingStateLoss()
            KIND_DELEGATE -> {
                (target as NuguAlertDelegate).alertState.onNext(AlertStage.END)
                Logger.shared.d("NuguAlertDelegate", "[initialize] complete.", null)
            }
            KIND_PLAYER -> (target as NuguAlertPlayer).stopPlayer2()
            else -> {
                // KIND_CALL_AGENT
                val agent = target as NuguCallAgent
                val idle = CallState.Idle
                // Only an idle call agent is changed: it reports the Idle context state, releases
                // focus and clears its directive name, in that order. In any other call state
                // nothing happens.
                if (agent.callState == idle) {
                    agent.contextManager.requestState(
                        agent.label,
                        NuguCallAgent.CallStateContext(idle.name),
                        ContextPolicy.NEVER, ContextMode.FULL, 0
                    )
                    agent.releaseFocus()
                    agent.currentDirectiveName = null
                }
            }
        }
    }

    companion object {
        const val KIND_AUTH_MANAGER = 0
        const val KIND_DIALOG = 1
        const val KIND_DELEGATE = 2
        const val KIND_PLAYER = 3
        const val KIND_CALL_AGENT = 4
    }
}
