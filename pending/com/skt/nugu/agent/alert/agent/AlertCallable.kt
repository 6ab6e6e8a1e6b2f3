package com.skt.nugu.agent.alert.agent

import android.util.Log

import java.util.concurrent.Callable

import control.Controller
import app.util4.LoggerProxy
import app.logging.Logger
import wakeup.TycheKeywordDetector

/**
 * receiver must match kind: 0 needs a NuguAlertAgent, 1 a Controller, and anything else a
 * TycheKeywordDetector. A mismatch throws ClassCastException.
 */
class AlertCallable(
    private val receiver: Any,
    private val kind: Int
):Callable<Any> {
    override fun call(): Any {
        return when (kind) {
            0 -> {
                val agent = receiver as NuguAlertAgent
                agent.cachedContext = null
                agent.isContextCacheDirty = true
                Logger.instance.i("NuguAlertAgent", "[clearContextCache]", null)
                Unit
            }
            1 -> {
                val controller = receiver as Controller
                controller.component.execute()
                Unit
            }
            else -> {
                run {
                    val detector = receiver as TycheKeywordDetector
                    LoggerProxy.delegate?.debug("TycheKeywordDetector", "[executeStopDetect]", null)
                    val thread = detector.detectorThread
                    if (thread != null) {
                        LoggerProxy.delegate?.debug("TycheKeywordDetector", "[run::requestStop] isStopping: " + thread.isStopping, null)
                        if (!thread.isStopping) {
                            // Set before interrupt() so that a repeated call skips a second
                            // interrupt.
                            thread.isStopping = true
                            try {
                                thread.interrupt()
                            } catch (e: Throwable) {
                                Log.d("TycheKeywordDetector", "[requestStop] exception on interrupt()", e)
                            }
                        }
                        // Returns true whenever a detector thread exists, even one already
                        // stopping. Returns false when there is none.
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }
}
