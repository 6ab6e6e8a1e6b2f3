package app.wakeup2

import app.wakeup.WakeupCallback

/** The wake-word detection as the key handler's stop task reaches it. */
interface WakeupController {
    /**
     * One detection that was asked to stop: [stopped] tells whether it ended by that request, and
     * [callback] hears the outcome.
     */
    interface Stopper {
        val stopped: Boolean

        val callback: WakeupCallback

        companion object {
            /** The result code of a detection that ended because a stop was asked for. */
            const val stopCode = 0
        }
    }
}
