package com.skt.nugu.agent.nugucall.agent

/** The call agent factory under the shrunk name the app component binds it by. */
interface g_2 : CallAgentFactory
