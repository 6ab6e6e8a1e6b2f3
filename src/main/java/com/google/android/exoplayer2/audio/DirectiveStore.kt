package com.google.android.exoplayer2.audio

import directive.ActionHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * The directives a handler holds by message id, from their arrival until their handling ends; its
 * release task drops one and releases its hold.
 */
open class DirectiveStore {
    val directives: MutableMap<String, ActionHandler.DirectiveInfo> = ConcurrentHashMap()
}
