package com.skt.nugu.agent.nugucall.agent

/** The call agent's state under the name the call screen's binding uses. */
typealias CallStatus = CallState
