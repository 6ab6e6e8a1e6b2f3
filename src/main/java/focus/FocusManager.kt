/*
 * Keeps one Channel per configured name and decides which of them holds foreground focus.
 * openChannel queues an AcquireChannelRunnable and acquireAsync queues a ChannelCallable on a
 * single-thread executor, so requests run one at a time in submission order. Those tasks change
 * activeChannels under its own lock. They route every focus change through setChannelFocus, which
 * updates the channel's state, tracks the foreground channel, and reports to the channel observer,
 * the single result handler and the registered callbacks.
 */
package focus

import app.call.ChannelCallable
import app.channel.ChannelManager
import app.channel.ChannelManager.ChannelCallback
import app.channel.ChannelManager.ChannelConfiguration
import app.channel.ChannelManager.FinishListener
import app.channel.ChannelManager.ResultHandler
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import app.events.ChannelComparators
import java.util.concurrent.CompletableFuture
import app.util4.LoggerProxy
import java.util.TreeSet
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Debug log through the shared logger; failures are printed and rethrown
 */
internal fun logDebug(tag: String, msg: String) {
    // Any exception from the logger is printed and then rethrown, so it propagates out of the
    // calling focus code.
    try {
        LoggerProxy.logger?.debug(tag, msg, null)
    } catch (e: Throwable) {
        e.printStackTrace()
        throw e
    }
}

internal class FocusManager(
    val channelConfigurations: List<ChannelConfiguration>,
    customTag: String
) : ChannelManager {
    var focusInteractor: ResultHandler? = null
    /**
     * Set whenever a channel gains FOREGROUND and never cleared here, so it can still point at a
     * channel that was later reset to NONE.
     */
    var foregroundChannel: Channel? = null
    /**
     * For example, a custom tag of "A" gives "FocusManager_A", while an empty or whitespace-only
     * tag gives "FocusManager".
     */
    val tag = if (customTag.isBlank()) {
        "FocusManager"
    } else {
        "FocusManager_$customTag"
    }

    internal val channelsByName: MutableMap<String, Channel>
    internal val activeChannels: TreeSet<ActiveChannel>
    internal val executor: ExecutorService
    private val listeners = CopyOnWriteArraySet<ChannelCallback>()

    /**
     * Each instance takes the next value of a counter shared by the whole class. Because the index
     * is part of data-class equality, two entries for the same channel never compare equal, so
     * lookups match on the channel field instead.
     */
    data class ActiveChannel(val channel: Channel, val activatedIndex: Long = nextIndex++) {
        companion object {
            private var nextIndex: Long = 0
        }
    }

    init {
        // When two configurations share a name, the later one replaces the earlier channel in this
        // map.
        this.channelsByName = HashMap<String, Channel>()
        this.activeChannels = TreeSet<ActiveChannel>(ChannelComparators.activeChannelOrder)
        executor = Executors.newSingleThreadExecutor()
        for (config in channelConfigurations) {
            this.channelsByName.put(
                config.name,
                Channel(
                    config.name,
                    Channel.Priority(config.acquirePriority, config.releasePriority)
                )
            )
        }
    }

    internal fun removeActiveChannel(channel: Channel) {
        synchronized(this.activeChannels) {
            // If several entries hold the same channel, the loop keeps the last one it visits, and
            // only that entry is removed.
            var removeActiveChannel: ActiveChannel? = null
            val iterator = this.activeChannels.iterator()
            while (iterator.hasNext()) {
                val activeChannel = iterator.next()
                if (activeChannel.channel == channel) {
                    removeActiveChannel = activeChannel
                }
            }
            if (removeActiveChannel != null) {
                logDebug(tag, "[removeActiveChannel] remove:$removeActiveChannel")
                this.activeChannels.remove(removeActiveChannel)
            }
        }
    }

    /**
     * Set a focus for this channel and notify observers
     */
    internal fun setChannelFocus(channel: Channel, focus: ChannelMessage) {
        logDebug(tag, "[setChannelFocus] $channel, $focus")

        // The handler hears about every FOREGROUND request, even when the channel is already
        // foreground and nothing else changes.
        if (focusInteractor != null && focus == ChannelMessage.FOREGROUND) {
            focusInteractor!!.handleMessage(channel.name, channel.state.interfaceName)
        }

        logDebug("Channel", "[setFocus] focus: $focus, ${channel.state}")
        val changed = if (focus == channel.state.focusState) {
            false
        } else {
            channel.state.focusState = focus
            // The observer sees the new state before it is detached, so it receives the NONE
            // message and is then dropped.
            channel.observer?.onFocusChanged(channel.state.focusState)
            if (ChannelMessage.NONE == channel.state.focusState) {
                channel.observer = null
            }
            true
        }

        if (changed) {
            // If channel is foreground, assign it as current foreground
            if (focus == ChannelMessage.FOREGROUND) {
                foregroundChannel = channel
            }

            if (focusInteractor != null && focus == ChannelMessage.NONE) {
                focusInteractor!!.onError(channel.name, channel.state.interfaceName)
            }

            // Listeners hear about a change only when a configuration with the channel's name
            // exists. They receive the requested focus and the current interface name.
            val channelConfig = this.channelConfigurations.find { it.name == channel.name }
            if (channelConfig != null) {
                for (listener in listeners) {
                    listener.onEvent(channelConfig, focus, channel.state.interfaceName)
                }
            }
        }
    }

    override fun addListener(listener: ChannelCallback) {
        listeners.add(listener)
    }

    override fun addHandler(focusInteractor: ResultHandler) {
        this.focusInteractor = focusInteractor
    }

    override fun removeListener(listener: ChannelCallback) {
        listeners.remove(listener)
    }

    override fun openChannel(
        channelName: String,
        channelObserver: ChannelObserver,
        interfaceName: String,
        callback: FinishListener?
    ): Boolean {
        val channel = this.channelsByName[channelName]
        if (channel != null) {
            executor.submit(
                AcquireChannelRunnable(this, channel, channelObserver, interfaceName, callback)
            )
            // True only means the request was queued; focus is decided later on the executor
            // thread.
            return true
        } else {
            // For an unknown name, the callback runs right away on the caller's thread and nothing
            // is queued.
            callback?.onFinished()
            return false
        }
    }

    override fun acquireAsync(
        channelName: String,
        channelObserver: ChannelObserver
    ): Future<Boolean> {
        val releaseTarget = this.channelsByName[channelName]
        logDebug(tag, "[releaseChannel] $channelName, releaseTarget $releaseTarget")
        return if (releaseTarget == null) {
            // An unknown name yields an already completed future holding false, without touching
            // the executor.
            CompletableFuture.completedFuture(false)
        } else {
            (executor.submit(ChannelCallable(this, releaseTarget, channelObserver, 1)) as Future<Boolean>)
        }
    }
}
