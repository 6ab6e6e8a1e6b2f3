/*
 * Starts keyword detection at most once per owner: it builds and starts a DetectThread, records it
 * on the owner and returns true, or returns false when one is already recorded.
 */
package app.wakeup2

import app.dispatch2.SwitchRunnable
import app.keyword.AudioFormat
import app.keyword.AudioInput
import app.keyword.DetectionObserver
import java.util.concurrent.Callable

internal class StartDetectTask(
        private val owner: TycheKeywordDetector,
        private val audioInput: AudioInput,
        private val audioFormat: AudioFormat,
        private val detectKeyword: TycheKeywordDetector.DetectListener,
        private val observer: DetectionObserver
) : Callable<Boolean> {
    override fun call(): Boolean {
        if (owner.detectThread != null) {
            WakeupSupport.log("TycheKeywordDetector", "[executeStartDetect] " + "already detecting.")
            return false
        }
        WakeupSupport.log("TycheKeywordDetector", "[executeStartDetect]")
        owner.executor.submit(SwitchRunnable(owner, 3))
        val thread = owner.DetectThread(audioInput, audioFormat, detectKeyword, observer)
        thread.start()
        // The thread is started before it is recorded, so detectThread is set only once detection
        // is already running.
        owner.detectThread = thread

        return true
    }
}
