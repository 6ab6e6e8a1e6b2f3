// Stand-in for the assistant SDK's play stack of one kind (te.Channel; the SDK is not served by any
// registry): what plays now on the audio or the display side.
package te

import java.util.concurrent.CopyOnWriteArrayList

/** The play service ids that play on this side ([name]: "Audio", "Display"), newest last. */
class Channel(val name: String) {
    private val playing = CopyOnWriteArrayList<String>()

    fun add(playServiceId: String) {
        playing.remove(playServiceId)
        playing.add(playServiceId)
    }

    fun remove(playServiceId: String) {
        playing.remove(playServiceId)
    }

    /** The play service ids, newest first. */
    fun playStack(): List<String> = playing.reversed()
}
