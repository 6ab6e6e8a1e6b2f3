// Stand-in for the assistant SDK's delegation agent interface (not served by any registry): what the app
// calls on the delegation agent (delegation.DelegationAgent), which the client builds from the builder's
// delegation client.
package com.skt.nugu.sdk.agent.delegation

import delegation.DelegationAgent

interface DelegationAgentInterface {
    /** Sends [data] for [playServiceId] to the server; returns the request's dialog request id. */
    fun requestDelegation(playServiceId: String, data: String, callback: DelegationAgent.DelegationCallback?): String
}
