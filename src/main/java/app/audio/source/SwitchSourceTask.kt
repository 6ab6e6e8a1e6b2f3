/*
 * Runs under the switcher's lock when its Completable is subscribed. If the requested factory's
 * class differs from the active one, that factory becomes active and the current
 * RecordingAudioSource gets a new input as nextSource, swapped in on its next read.
 */
package app.audio.source

import app.audio4.ChannelFactory
import logging.Logger
import io.reactivex.rxjava3.functions.Action

class SwitchSourceTask(
    private val owner: SourceSwitcher,
    private val requestedClass: Class<out ChannelFactory>,
    private val sourceFactory: ChannelFactory
) : Action {
    override fun run() {
        synchronized(owner.lock) {
            Logger.root.debug("[request] $requestedClass")
            if (owner.activeFactory.javaClass != sourceFactory.javaClass) {
                owner.activeFactory = sourceFactory
                owner.recordingSource?.apply {
                    nextSource = sourceFactory.create()
                }
            }
        }
    }
}
