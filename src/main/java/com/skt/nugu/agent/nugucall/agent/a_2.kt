package com.skt.nugu.agent.nugucall.agent

/** The shrunk build's name for the call agent's [CallState]. */
typealias a_2 = CallState
