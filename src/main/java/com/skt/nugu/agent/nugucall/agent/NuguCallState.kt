package com.skt.nugu.agent.nugucall.agent

/** The call agent's [CallState] under the name that the call-state predicates use. */
typealias NuguCallState = CallState
