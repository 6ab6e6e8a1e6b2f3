package app.channel

import java.util.concurrent.Future

/**
 * Arbitrates the focus channels (Call, TTS, Alerts, Media, ...): a channel is opened for an
 * observer and gets FOREGROUND, BACKGROUND or NONE according to the channel priorities.
 */
interface ChannelManager {
    /** Hears every focus change of every configured channel. */
    fun addListener(listener: ChannelCallback)

    fun removeListener(listener: ChannelCallback)

    /** The one handler asked before a channel comes to the foreground and told when it loses focus. */
    fun addHandler(focusInteractor: ResultHandler)

    /**
     * Asks for [channelName] on behalf of [interfaceName]; false for an unknown channel. [callback],
     * when given, is told once the request has been taken up.
     */
    fun openChannel(
        channelName: String,
        channelObserver: ChannelObserver,
        interfaceName: String,
        callback: FinishListener? = null
    ): Boolean

    /** Gives up [channelName] held by [channelObserver]; the future tells whether it was released. */
    fun acquireAsync(channelName: String, channelObserver: ChannelObserver): Future<Boolean>

    /**
     * Tells the manager that [channelObserver] got the platform's focus for [channelName]: as the TV
     * interactor does at that step, its own hold on the channel is given up ([acquireAsync]).
     */
    fun notifyFocus(channelName: String, channelObserver: ChannelObserver) {
        acquireAsync(channelName, channelObserver)
    }

    /**
     * One channel: its [name], the [priority] it asks with and the [priorityForCancel] that others
     * must beat to push it to the background (lower numbers win).
     */
    data class ChannelConfiguration(
        val name: String,
        val priority: Int,
        val priorityForCancel: Int
    )

    interface ChannelCallback {
        fun onEvent(channelConfiguration: ChannelConfiguration, newFocus: ChannelMessage, interfaceName: String)
    }

    interface ResultHandler {
        /** A channel is about to come to the foreground for [requesterName]; true grants it. */
        fun handleMessage(channelName: String, requesterName: String): Boolean

        /** The channel of [requesterName] has lost its focus. */
        fun release(channelName: String, requesterName: String)
    }

    /** Told once an open request has been taken up. */
    interface FinishListener {
        fun onFinished()
    }
}
