package app.audio.source

import app.audio4.ChannelFactory
import timber.log.Timber
import io.reactivex.rxjava3.functions.Action

class SwitchSourceTask(
    private val owner: SourceSwitcher,
    private val requestedClass: Class<out ChannelFactory>,
    private val sourceFactory: ChannelFactory
) : Action {
    override fun run() {
        synchronized(owner.lock) {
            Timber.d("[request] $requestedClass")
            if (owner.activeFactory.javaClass != sourceFactory.javaClass) {
                owner.activeFactory = sourceFactory
                owner.recordingSource?.apply {
                    nextSource = sourceFactory.create()
                }
            }
        }
    }
}
