package delegation

/**
 * The SDK delegation agent's request types under the names the app uses: the callback that a
 * delegation request ([com.skt.nugu.sdk.agent.delegation.DelegationAgentInterface.requestDelegation])
 * reports to, and why it failed.
 */
interface DelegationAgent {
    interface DelegationCallback {
        fun onSuccess()

        fun onError(error: DelegationErrorType)
    }

    enum class DelegationErrorType {
        TIMEOUT,
        UNKNOWN
    }
}
