/*
 * Callback object that hands each Throwable it receives to Logger.d.
 */
package app.lanledex.callbacks

import applog.Logger

object DebugLogFunction : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.d(p1)
    }
}
