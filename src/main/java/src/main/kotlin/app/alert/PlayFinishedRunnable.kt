package app.alert

import app.util4.LoggerProxy
import io.reactivex.rxjava3.functions.Action

/**
 * Only logs. No player state changes when playback finishes.
 */
object PlayFinishedRunnable: Action {
    override fun run() {
        LoggerProxy.delegate?.info("NuguAlertPlayer", "Play finished once", null)
    }
}
