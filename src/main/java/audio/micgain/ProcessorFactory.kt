package audio.micgain

import audio.processor.AudioProcessor

/**
 * Makes the device's mic-gain processor; null on devices that have none.
 */
interface ProcessorFactory {
    fun create(): AudioProcessor?
}
