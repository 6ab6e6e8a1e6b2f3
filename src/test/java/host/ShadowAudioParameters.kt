package host

import android.media.AudioManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager

/**
 * Host part: AudioManager.setParameters takes key=value pairs with or without the closing ';', as
 * Android's audio system does (the call engine sends "nugucall_ring=on"); Robolectric's own shadow
 * wants the ';'.
 */
@Implements(AudioManager::class)
class ShadowAudioParameters : ShadowAudioManager() {
    @Implementation
    override fun setParameters(keyValuePairs: String) =
        super.setParameters(if (keyValuePairs.endsWith(";")) keyValuePairs else "$keyValuePairs;")
}
