/*
 * Callback object that hands each Throwable it receives to Logger.w.
 */
package app.lanledex.callbacks

import applog.Logger

object WarnLogFunction : Function1<Throwable,Unit> {
    override fun invoke(p1: Throwable) {
        Logger.w(p1)
    }
}
