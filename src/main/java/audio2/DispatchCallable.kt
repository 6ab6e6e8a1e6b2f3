/*
 * Runs one of four fixed tasks, picked by kind, and casts target to the type that task needs; a
 * target of the wrong type throws ClassCastException. Kind 0 opens a RecordAudioSource, 1 tries
 * the alert agent's directive lock, 2 logs and reads all alerts, and any other kind returns the
 * play context of the last display context.
 */
package audio2

import app.util4.LoggerProxy
import app.logging.Logger
import alert.register.AlertRepositoryImpl
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import display.update.DisplayTemplateAgent
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

internal class DispatchCallable(
    private val target: Any,
    private val kind: Int,
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        0 -> (target as RecordAudioSource).openRecord()
        1 -> {
            val a = target as NuguAlertAgent
            // Waits at most 2 seconds and returns whether a permit was acquired; nothing here
            // releases it.
            a.directiveHandleLock.tryAcquire(2L, TimeUnit.SECONDS)
        }
        2 -> {
            val r = target as AlertRepositoryImpl
            Logger.log("NuguAlertScheduler", "[getAllActiveAlarms]", null)
            r.alarmDao.getAllAlerts()
        }
        else -> {
            val a = target as DisplayTemplateAgent
            // Null when there are no display contexts or the last one has no play context.
            val value = a.displayContexts.lastOrNull()?.playContext
            val msg = "[getPlayContext] $value"
            val del = LoggerProxy.delegate
            try {
                del?.debug("DisplayTemplateAgent", msg, null)
                value
            } catch (t: Throwable) {
                t.printStackTrace()
                throw t
            }
        }
    }
}
