package com.skt.aidev.nugu.connect

/** The shrunk name of the action consumer (kind 3: the device model's foreground-package subscription). */
typealias e_2 = ActionConsumer
