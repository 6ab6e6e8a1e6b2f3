/*
 * Reports the outcome of a detection run to the DetectThread's listener, reading the flags and
 * offsets through shared mutable holders so it sees values written before it runs.
 */
package app.wakeup2

import app.keyword.DetectionObserver
import kotlin.jvm.internal.Ref

internal class NotifyTask(
        private val owner: TycheKeywordDetector.DetectThread,
        private val isInvalidInput: Ref.BooleanRef,
        private val isDetected: Ref.BooleanRef,
        private val keywordStartOffset: Ref.ObjectRef<Long>,
        private val keywordEndOffset: Ref.ObjectRef<Long>,
        private val keywordDetectOffset: Ref.ObjectRef<Long>,
        private val keywordStartMarginOffset: Ref.ObjectRef<Long>
) : Runnable {
    override fun run() {
        // Checks are ordered: a stop wins over an input error, which wins over a detection; with
        // none set nothing is reported.
        if (owner.stopped) {
            owner.listener.onStopped()
        } else if (isInvalidInput.element) {
            owner.listener.onError(DetectionObserver.ErrorType.ERROR_AUDIO_INPUT)
        } else if (isDetected.element) {
            owner.listener.onDetected(keywordStartOffset.element, keywordEndOffset.element, keywordDetectOffset.element, keywordStartMarginOffset.element)
        }
    }
}
