package com.skt.aidev.nugu.connect

/** The shrunk name of the second action consumer (kind 3: the SDK model's speech detector state). */
typealias f = ActionConsumer2
