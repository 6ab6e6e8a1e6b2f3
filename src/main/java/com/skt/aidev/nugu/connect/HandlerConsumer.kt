package com.skt.aidev.nugu.connect

/**
 * The key handler's name for [ActionConsumer]: kind 1 shows the voice chrome when a delayed
 * recognition start is subscribed.
 */
typealias HandlerConsumer = ActionConsumer
