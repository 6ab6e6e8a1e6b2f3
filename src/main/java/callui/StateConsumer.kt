/*
 * Applies call-screen events to the fragment's view model; kind selects the handler. Kind 0 stores
 * the call state, kind 1 the microphone mute flag, and any other kind toggles the microphone and
 * publishes its new state. Handlers that use the view model do nothing while the binding or view
 * model is null.
 */
package callui

import com.skt.nugu.agent.nugucall.agent.CallState
import timber.log.Timber
import io.reactivex.rxjava3.functions.Consumer

internal class StateConsumer(
    private val owner: CallConnectFragment,
    private val kind: Int,
) : Consumer<Any?> {
    override fun accept(arg: Any?) {
        when (kind) {
            0 -> {
                val state = arg as CallState
                val b = owner.binding?.viewModel
                if (b != null) {
                    b.state = state
                    // calling is only ever set to true here; other states keep its previous value.
                    b.calling = when (state) {
                        CallState.Incoming -> true
                        else -> b.calling
                    }
                    Timber.d("[observeStreams] call state changed $b")
                }
            }
            1 -> {
                val mute = arg as Boolean
                val b = owner.binding?.viewModel
                b?.micMute = mute
            }
            else -> {
                Timber.d("[toggleMicrophone]")
                owner.micController().setMuted(!owner.micController().isMuted())
                // Publishes the value read back from the controller after setting it, so
                // subscribers see the controller's actual state.
                owner.micStateSubject.onNext(owner.micController().isMuted())
            }
        }
    }
}
