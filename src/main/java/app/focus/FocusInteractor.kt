package app.focus

import app.channel.ChannelManager
import io.reactivex.rxjava3.core.Observable

/**
 * The audio focus interactor as callers see it: who holds the focus now, the channel
 * configuration last brought to the foreground, and the channel requests of [FocusAcquisitor].
 */
interface FocusInteractor : FocusAcquisitor, app.audio2.FocusState {
    /** Configuration of the last channel that came to the foreground; null once focus is abandoned. */
    var channelConfiguration: ChannelManager.ChannelConfiguration?

    /** Names of the requesters that currently hold the focus. */
    val focusOwners: MutableSet<String>

    /** Emits the owner set each time an owner is added or removed. */
    fun getFocusOwnerObservable(): Observable<Set<String>>

    fun containsFocusOwner(focusOwner: String): Boolean
}
