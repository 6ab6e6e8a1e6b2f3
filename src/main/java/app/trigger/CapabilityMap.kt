package app.trigger

import wakeword.TriggerSounds

/**
 * The wake-up words this device offers, one per trigger channel, for building the keyword
 * detector.
 */
interface CapabilityMap {
    fun getAriaTrigger(): TriggerSounds.Sound

    fun getTinkerbellTrigger(): TriggerSounds.Sound
}
