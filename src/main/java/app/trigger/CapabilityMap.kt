package app.trigger

import wakeword.TriggerSounds

/**
 * The wake-up words this device offers, one per trigger channel, for building the keyword
 * detector.
 */
interface CapabilityMap {
    fun getAriaTrigger(): TriggerSounds.Sound

    fun getTinkerbellTrigger(): TriggerSounds.Sound

    /** The Aria wake-up word, as the keyword detector's factory asks for it. */
    fun ariaKeyword(): TriggerSounds.Sound = getAriaTrigger()

    /** The Tinkerbell wake-up word, as the keyword detector's factory asks for it. */
    fun tinkerbellKeyword(): TriggerSounds.Sound = getTinkerbellTrigger()
}
