package com.skt.nugu.agent.nugucall.agent

/**
 * State of the call as the call agent reports it: no call, an outgoing call ringing, an incoming
 * call ringing, or a call in progress.
 */
enum class CallState {
    Idle,
    Outgoing,
    Incoming,
    Established
}
