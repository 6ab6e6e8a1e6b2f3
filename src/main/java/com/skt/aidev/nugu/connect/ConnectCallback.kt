package com.skt.aidev.nugu.connect

/** The connect consumers (ActionConsumer3; the beep player's kind marks it active as a beep starts). */
typealias ConnectCallback = ActionConsumer3
