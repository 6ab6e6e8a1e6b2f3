package focus

import app.channel.ChannelMessage
import app.channel.ChannelObserver

internal data class Channel(
    val name: String,
    val priority: Priority
) {
    /**
     * Kept out of the constructor, so data-class equality and hashing use only name and priority,
     * never the mutable focus state.
     */
    val state: State = State()
    // Listener for channel changed events, only not null when has message other than NONE
    var observer: ChannelObserver? = null

    data class Priority(
        val acquire: Int,
        val release: Int
    )

    data class State(
        var focusState: ChannelMessage = ChannelMessage.NONE,
        var interfaceName: String = ""
    )
}
