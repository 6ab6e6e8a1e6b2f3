package com.skt.nugu.agent.nugucall.agent

/** The call agent's call state under the name the stream filters compare it by. */
typealias CallType = CallState
