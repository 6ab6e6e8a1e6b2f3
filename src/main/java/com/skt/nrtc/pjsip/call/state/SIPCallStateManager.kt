/*
 * Tracks the state of a single SIP call and changes it only along allowed transitions. Each public
 * setter passes its target to setSIPCallCurrentState, which checks the move from the current
 * state. On success it writes the field through setState and then runs the caller's lambda. A
 * rejected move is logged, leaves the state unchanged and skips the lambda. The query methods
 * compare the field against the state instances this manager created.
 */
package com.skt.nrtc.pjsip.call.state

import com.skt.nrtc.pjsip.util.CallLog

class SIPCallStateManager {
    private var TAG: String = "SIPCALL_ENGINE:3.1.41 SIPCallStateManager"
    /**
     * When true, every transition is accepted without changing the state, so each setter's
     * callback runs while getState keeps reporting the old state.
     */
    private var disableStateCheck: Boolean = false
    private val idleState = IdleState()
    private val dialingState = DialingState()
    private val ringingState = RingingState()
    private val progressState = ProgressState()
    private val incomingState = IncomingState()
    private val connectingState = ConnectingState()
    private val connectedState = ConnectedState()
    private val holdState = HoldState()
    private val disconnectingState = DisconnectingState()
    private val disconnectedState = DisconnectedState()
    private var sipCallCurrentState: ISIPCallState = idleState

    /**
     * At most one block below matches the type of toBeState. If the current state is in that
     * block's source list, the state is written and true is returned. Otherwise control falls
     * through to the log line and false is returned. Example: from Idle, a Ringing request matches
     * the Ringing block, but Idle is not in its list, so the request is rejected.
     */
    private fun setSIPCallCurrentState(toBeState: ISIPCallState): Boolean {
        if (disableStateCheck) return true
        // Idle is reachable from every state except Hold, so a held call has to leave Hold before
        // it can reset.
        if (toBeState is IdleState) {
            when (sipCallCurrentState) {
                is DisconnectedState, is DisconnectingState,
                is ConnectedState, is DialingState,
                is IdleState, is RingingState,
                is ProgressState, is IncomingState,
                is ConnectingState
                -> {
                    setState(toBeState)
                    return true
                }
            }
        }

        // Dialing is accepted only from Idle, so dialing while a call is active is rejected.
        if (toBeState is DialingState) {
            if (sipCallCurrentState is IdleState) {
                setState(toBeState)
                return true
            }
        }

        // Connecting only follows Incoming.
        if (toBeState is ConnectingState) {
            if (sipCallCurrentState is IncomingState) {
                setState(toBeState)
                return true
            }
        }

        // Ringing and Progress accept each other and themselves, so repeated setup reports keep
        // succeeding.
        if (toBeState is RingingState) {
            when (sipCallCurrentState) {
                is DialingState,
                is ConnectingState,
                is RingingState,
                is ProgressState
                -> {
                    setState(toBeState)
                    return true
                }
            }
        }

        if (toBeState is ProgressState) {
            when (sipCallCurrentState) {
                is DialingState,
                is ConnectingState,
                is RingingState,
                is ProgressState
                -> {
                    setState(toBeState)
                    return true
                }
            }
        }

        // Incoming is accepted from Idle or as a repeat.
        if (toBeState is IncomingState) {
            when (sipCallCurrentState) {
                is IdleState,
                is IncomingState
                -> {
                    setState(toBeState)
                    return true
                }
            }
        }

        // Connected is refused only from Idle, Disconnecting and Disconnected; from Hold it acts
        // as a resume.
        if (toBeState is ConnectedState) {
            when (sipCallCurrentState) {
                is RingingState,
                is ProgressState,
                is IncomingState,
                is ConnectingState,
                is ConnectedState,
                is HoldState,
                is DialingState
                -> {
                    setState(toBeState)
                    return true
                }
            }
        }

        // Hold is entered only from Connected.
        if (toBeState is HoldState) {
            if (sipCallCurrentState is ConnectedState) {
                setState(toBeState)
                return true
            }
        }

        // Disconnecting is refused from Idle, Disconnecting and Disconnected.
        if (toBeState is DisconnectingState) {
            when (sipCallCurrentState) {
                is DialingState,
                is ConnectingState,
                is RingingState,
                is ProgressState,
                is IncomingState,
                is ConnectedState,
                is ConnectingState,
                is HoldState
                -> {
                    setState(toBeState)
                    return true
                }
            }
        }

        // Disconnected also accepts Disconnecting and itself, so a repeated disconnect still
        // succeeds.
        if (toBeState is DisconnectedState) {
            when (sipCallCurrentState) {
                is DialingState,
                is ConnectingState,
                is RingingState,
                is ProgressState,
                is IncomingState,
                is ConnectedState,
                is ConnectingState,
                is DisconnectingState,
                is DisconnectedState,
                is HoldState
                -> {
                    setState(toBeState)
                    return true
                }
            }
        }

        CallLog.LOGI(TAG, "state_debug setSIPCallCurrentState Invalid State : from $sipCallCurrentState to $toBeState")

        return false
    }

    private fun setState(toBeState: ISIPCallState) {
        CallLog.LOGI(TAG, "state_debug setNUGUCallCurrentState from $sipCallCurrentState to $toBeState")
        sipCallCurrentState = toBeState
    }

    fun getState(): ISIPCallState {
        return sipCallCurrentState
    }

    fun isConnectedState(): Boolean {
        // Only this manager's own instances are ever stored, so these == checks agree with the
        // type checks above.
        return sipCallCurrentState == connectedState
    }

    fun isDialingState(): Boolean {
        return sipCallCurrentState == dialingState
    }

    fun isHoldState(): Boolean {
        return sipCallCurrentState == holdState
    }

    fun isIdleState(): Boolean {
        return sipCallCurrentState == idleState
    }

    fun isProgressState(): Boolean {
        return sipCallCurrentState == progressState
    }

    /**
     * Each setter below runs pFunc synchronously and only after an accepted transition, so pFunc
     * already sees the new state.
     */
    fun setSIPCallConnectedState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(connectedState)) {
            pFunc()
        }
    }

    fun setSIPCallConnectingState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(connectingState)) {
            pFunc()
        }
    }

    fun setSIPCallDialingState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(dialingState)) {
            pFunc()
        }
    }

    fun setSIPCallDisconnectedState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(disconnectedState)) {
            pFunc()
        }
    }

    fun setSIPCallDisconnectingState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(disconnectingState)) {
            pFunc()
        }
    }

    fun setSIPCallHoldState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(holdState)) {
            pFunc()
        }
    }

    /**
     * Returns the result instead of taking a callback.
     */
    fun setSIPCallIdleState(): Boolean {
        return setSIPCallCurrentState(idleState)
    }

    fun setSIPCallIncomingState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(incomingState)) {
            pFunc()
        }
    }

    fun setSIPCallProgressState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(progressState)) {
            pFunc()
        }
    }

    fun setSIPCallRingingState(pFunc: () -> Unit) {
        if (setSIPCallCurrentState(ringingState)) {
            pFunc()
        }
    }
}
