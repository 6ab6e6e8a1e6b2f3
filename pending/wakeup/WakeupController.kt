package wakeup

import keyword.KeywordDetector

/** Follows the keyword detector's state. */
fun interface WakeupController {
    fun onStateChanged(state: KeywordDetector.State)
}
