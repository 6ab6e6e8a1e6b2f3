package app.channel

/**
 * The focus a channel holds: in the foreground (it may play), in the background (it must duck or
 * pause) or none (it must stop).
 */
enum class ChannelMessage {
    FOREGROUND,
    BACKGROUND,
    NONE
}
