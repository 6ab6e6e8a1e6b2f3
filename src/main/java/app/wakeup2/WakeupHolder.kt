package app.wakeup2

import app.audio3.StreamListener

/** Holds the listeners of the wake-up audio stream. */
abstract class WakeupHolder {
    abstract val listeners: MutableCollection<StreamListener>
}
