package audio2

import app.prefs.PreferenceManager
import audio3.AudioFormat2
import audio3.AudioProvider
import app.stream.AudioInputStream
import com.skt.aidev.nugustb.business.device.model.WakeUpType

/**
 * Chooses between two AudioProviders on each acquireStream according to the wake-up type stored in
 * preferences. getFormat and releaseStream go to whichever provider the most recent acquire
 * selected.
 */
class WakeUpAudioProvider(
    private val preferenceManager: PreferenceManager,
    private val audioProvider: AudioProvider,
    private val kidsRcuFactory: AudioProvider
) : AudioProvider {
    /**
     * Starts as audioProvider, so getFormat before any acquire reports that provider's format.
     */
    private var currentProvider = audioProvider

    override fun getFormat(): AudioFormat2 {
        return currentProvider.getFormat()
    }

    override fun acquireStream(consumer: Any): AudioInputStream {
        // Re-evaluated on every acquire. If the preference changes between an acquire and its
        // release, the release still goes to the provider picked by the latest acquire.
        currentProvider = if (preferenceManager.wakeUpType == WakeUpType.RCU_KIDS.type) {
            kidsRcuFactory
        } else {
            audioProvider
        }

        return currentProvider.acquireStream(consumer)
    }

    override fun releaseStream(consumer: Any) {
        currentProvider.releaseStream(consumer)
    }
}
