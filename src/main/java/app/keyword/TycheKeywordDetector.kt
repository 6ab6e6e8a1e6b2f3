package app.keyword

import app.detector.DetectorStateObserver
import kotlin.jvm.internal.Ref

/**
 * The wake-word detector as its tasks see it: its state observers and the work it runs for a result
 * holder. app.wakeup2.TycheKeywordDetector is the detector.
 */
interface TycheKeywordDetector {
    val observers: MutableCollection<DetectorStateObserver>

    /** Runs the detector's work that fills [result]. */
    fun execute(result: Ref.ObjectRef<*>)

    object Tasks {
        fun execute(detector: TycheKeywordDetector, result: Ref.ObjectRef<*>) = detector.execute(result)
    }
}
