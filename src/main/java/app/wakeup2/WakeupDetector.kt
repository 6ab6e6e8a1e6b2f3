package app.wakeup2

import kotlin.jvm.internal.Ref

/** The wake-word detector as its posted tasks reach it: the work that fills a result holder. */
interface WakeupDetector {
    /** Puts the detector's result (its running detection, null when none) into [result]. */
    fun execute(result: Ref.ObjectRef<*>)

    /** Runs [WakeupDetector.execute] for a task that holds the detector and the holder. */
    object ResultDispatcher {
        fun dispatch(detector: WakeupDetector, result: Ref.ObjectRef<*>) = detector.execute(result)
    }
}
