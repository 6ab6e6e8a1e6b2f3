/*
 * Runs one of two jobs picked by mode, with the three constructor values cast to that job's types.
 * Mode 0 starts the audio player at the pair's first value and resets the TTS player's volume. Any
 * other mode releases a channel from the focus manager. That release works only if the caller's
 * observer still owns the channel. If the channel held the foreground, the focus manager's last
 * active channel is moved into the foreground. Each debug log is wrapped so that a logging failure
 * is printed and then rethrown, which aborts the call.
 */
package app.call

import app.audio3.AudioPlayer
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import app.util4.LoggerProxy
import focus.Channel
import focus.FocusManager
import java.util.concurrent.Callable

class ChannelCallable(
    val owner: Any?,
    val value: Any?,
    val observer: Any?,
    val mode: Int
) : Callable<Any?> {

    /**
     * Mode 0 yields Unit, the result of setVolume. Every other mode yields a Boolean telling
     * whether the channel was released.
     */
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                val ttsPlayer = owner as TtsPlayer
                val pair = value as Pair<*, *>
                val audioPlayer = observer as AudioPlayer
                // Only the pair's first element is used. It must be a Number, or the cast throws
                // ClassCastException.
                val (musicState, _) = pair
                audioPlayer.play((musicState as Number).toInt())
                ttsPlayer.setVolume(1.0f)
            }

            else -> {
                val focusManager = owner as FocusManager
                val channel = value as Channel
                val channelObserver = observer as ChannelObserver
                val active: Boolean
                try {
                    LoggerProxy.logger?.debug(
                        focusManager.tag,
                        "[releaseChannelHelper] $channel, ${channel.state.name}",
                        null
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
                val currentChannel = channel
                // If the channel's observer is not the caller's, focus state is left untouched and
                // false is returned. This stops a stale observer from releasing a channel that has
                // since been reassigned.
                if (channel.observer != channelObserver) {
                    try {
                        LoggerProxy.logger?.debug(
                            focusManager.tag,
                            "[releaseChannelHelper] not matched current observer",
                            null
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                    false
                } else {
                    // This is read before removeActiveChannel and setChannelFocus run, so the
                    // check sees the channel's foreground status as it was before the release.
                    val isForegroundChannel = focusManager.foregroundChannel == channel
                    focusManager.removeActiveChannel(currentChannel)
                    focusManager.setChannelFocus(currentChannel, ChannelMessage.NONE)
                    if (isForegroundChannel) {
                        focusManager.foregroundChannel = null
                        // This reads under the activeChannels lock and takes the list's last
                        // entry, which may be null. With channels [A, B] left active, B is the one
                        // brought to the foreground.
                        val activeChannel = synchronized(focusManager.activeChannels) { focusManager.activeChannels.lastOrNull() }
                        try {
                            LoggerProxy.logger?.debug(
                                focusManager.tag,
                                "[foregroundHighestPriorityActiveChannel] ${activeChannel?.channel?.name}, ${focusManager.activeChannels}",
                                null
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }
                        // If no active channel is left, the foreground stays null and only a log
                        // line is written.
                        if (activeChannel != null) {
                            focusManager.setChannelFocus(activeChannel.channel, ChannelMessage.FOREGROUND)
                        } else {
                            try {
                                LoggerProxy.logger?.debug(
                                    focusManager.tag,
                                    "[foregroundHighestPriorityActiveChannel] non channel to foreground.",
                                    null
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                throw e
                            }
                        }
                    }
                    active = true
                    active
                }
            }
        }
    }
}
