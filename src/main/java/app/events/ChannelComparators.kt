package app.events

import focus.FocusManager

/**
 * Orderings of the focus manager's active channels.
 */
internal object ChannelComparators {
    /**
     * Highest priority first (the lowest acquire number), then the earliest activated. Two entries
     * are equal only for the same channel activated at the same index.
     */
    @JvmField
    val activeChannelOrder: Comparator<FocusManager.ActiveChannel> =
        compareBy<FocusManager.ActiveChannel>({ it.channel.priority.acquire }, { it.activatedIndex })
}
