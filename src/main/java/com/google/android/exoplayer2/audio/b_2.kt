package com.google.android.exoplayer2.audio

import app.auth.ServiceEventListener
import app.util4.LoggerProxy
import kotlin.jvm.internal.Ref
import nb.DefaultSystemCapabilityAgent

/**
 * The shrinker's merged runnable under its short name; [kind] picks the body. Kind 10 registers
 * [second] as a listener of the system agent [first] (the client submits it on the agent's own
 * executor). Kind 19 is the PCM player's end-of-stream duration (ms, [second]), posted by
 * exoplayer2.source.c to the main thread: logged there, as no part of the app takes it.
 */
@Suppress("ClassName")
class b_2(private val first: Any?, private val second: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (first as DefaultSystemCapabilityAgent).addListener(second as ServiceEventListener)
            19 -> LoggerProxy.delegate?.info("TVoiceLibPlayer", "[onDuration] ${(second as Ref.FloatRef).element} ms ($first)", null)
            else -> throw IllegalStateException("b_2: no task of kind $kind")
        }
    }
}
