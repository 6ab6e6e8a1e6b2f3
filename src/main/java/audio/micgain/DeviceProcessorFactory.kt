/*
 * Picks an audio processor by device type: only BKO_AI700 gets a MicGainProcessor, and every other
 * type gets null.
 */
package audio.micgain

import audio.processor.AudioProcessor
import com.skt.aidev.nugustb.device.model.DeviceType

class DeviceProcessorFactory(private val deviceType: DeviceType) : ProcessorFactory {
    override fun create(): AudioProcessor? {
        return when (deviceType) {
            DeviceType.BKO_AI700 -> {
                MicGainProcessor()
            }
            else -> {
                null
            }
        }
    }
}
