// Stand-in for the assistant SDK's delegation agent interface (not served by any registry). The client has
// no delegation agent unless one is added under the "Delegation" namespace.
package com.skt.nugu.sdk.agent.delegation

interface DelegationAgentInterface {
    /** Sends [data] for [playServiceId] as a delegation request; returns its dialog request id. */
    fun requestDelegation(playServiceId: String, data: String, callback: delegation.DelegationAgent.DelegationCallback?): String
}
