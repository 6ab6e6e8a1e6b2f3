/*
 * Callback object that passes every received Throwable to Logger.e.
 */
package app.lanledex.callbacks

import applog.Logger

object ErrorReportFunction : Function1<Throwable, Unit>
{
    override fun invoke(p1: Throwable) { Logger.e (p1) }
}
