/*
 * A stateless Action that only writes an info log line each time it runs.
 */
package app.alert

import app.logging.Logger
import io.reactivex.rxjava3.functions.Action

object PlayFinishedRunnable: Action {
    override fun run() {
        Logger.instance.i("NuguAlertPlayer", "Play finished once", null)
    }
}
