package com.google.android.exoplayer2.audio

import app.auth.ServiceEventListener
import nb.DefaultSystemCapabilityAgent

/**
 * The shrinker's merged runnable under its short name; [kind] picks the body. Kind 10 registers
 * [second] as a listener of the system agent [first] (the client submits it on the agent's own
 * executor). Kind 19 (the PCM player's end-of-stream duration, posted by
 * exoplayer2.source.c) has no body here yet and fails like any other unknown kind.
 */
@Suppress("ClassName")
class b_2(private val first: Any?, private val second: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (first as DefaultSystemCapabilityAgent).addListener(second as ServiceEventListener)
            else -> throw IllegalStateException("b_2: no task of kind $kind")
        }
    }
}
