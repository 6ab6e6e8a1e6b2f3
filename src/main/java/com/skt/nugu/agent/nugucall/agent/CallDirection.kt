package com.skt.nugu.agent.nugucall.agent

/** Which way a call goes: to this box or from it. */
enum class CallDirection {
    Incoming,
    Outgoing
}
