package app.trigger

import app.channel.ChannelMessage

/**
 * The wake-word engine that the keyword detector is built for (the trigger engine setting picks
 * it). The Bluetooth fallback reads the focus a channel holds under this name too: [FOREGROUND].
 */
enum class ChannelType {
    ARIA,
    TINKERBELL;

    companion object {
        /** The focus a channel holds, under the name the Bluetooth fallback uses. */
        val FOREGROUND: ChannelMessage get() = ChannelMessage.FOREGROUND
    }
}
