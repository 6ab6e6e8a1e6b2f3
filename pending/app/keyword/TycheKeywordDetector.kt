package app.keyword

import app.detector.DetectorStateObserver
import kotlin.jvm.internal.Ref

/** The wake-word detector: its state observers and the work it runs for a result holder. */
abstract class TycheKeywordDetector {
    abstract val observers: MutableCollection<DetectorStateObserver>

    /** Runs the detector's work that fills [result]. */
    abstract fun execute(result: Ref.ObjectRef<*>)

    object Tasks {
        fun execute(detector: TycheKeywordDetector, result: Ref.ObjectRef<*>) = detector.execute(result)
    }
}
