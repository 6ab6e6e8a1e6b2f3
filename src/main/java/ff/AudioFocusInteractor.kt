package ff

import android.media.AudioManager
import app.channel.ChannelManager
import app.channel.ChannelObserver
import java.util.Collections

/**
 * The focus interactor on Android's audio focus: it asks [audioManager] for transient exclusive focus
 * for the channel [channelName], tells [focusManager] once it has it, and keeps in [focusOwners] who
 * asked for it.
 */
abstract class AudioFocusInteractor(
    val audioManager: AudioManager,
    val focusManager: ChannelManager,
) : ChannelObserver {
    val channelName: String = "Interaction"

    val focusOwners: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Hears Android's changes of the focus this interactor took. */
    abstract val focusChangeListener: AudioManager.OnAudioFocusChangeListener
}
