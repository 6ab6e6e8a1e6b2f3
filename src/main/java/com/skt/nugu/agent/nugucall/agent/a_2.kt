package com.skt.nugu.agent.nugucall.agent

/** The call agent's call state under its short name. */
typealias a_2 = CallState
