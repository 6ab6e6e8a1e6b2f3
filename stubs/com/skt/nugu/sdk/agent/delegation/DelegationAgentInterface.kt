// Stand-in for the assistant SDK's delegation agent interface (not served by any registry). The client has
// no delegation agent unless one is added under the "Delegation" namespace; no member is called yet.
package com.skt.nugu.sdk.agent.delegation

interface DelegationAgentInterface
