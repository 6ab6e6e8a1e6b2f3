package display.update

import app.debug.TaskRunnable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Clears templates after their time on screen: one timer per template id, which runs its clear
 * once it fires (TaskRunnable's timer kind) unless it is stopped first.
 */
class TemplateTimer(
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(),
) {
    /** Guards [tasks] and [futures], which change together. */
    val lock = ReentrantLock()

    /** The clear each running timer ends with, by template id. */
    val tasks = HashMap<String, () -> Unit>()

    val futures = HashMap<String, ScheduledFuture<*>>()

    /** Starts the timer of [templateId]: [clear] runs after [timeoutMillis]; a timer already running for it is replaced. */
    fun start(templateId: String, timeoutMillis: Long, clear: () -> Unit) {
        lock.withLock {
            futures.remove(templateId)?.cancel(false)
            tasks[templateId] = clear
            futures[templateId] = scheduler.schedule(TaskRunnable(this, clear, templateId, 5), timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }

    /** Stops the timer of [templateId]; false when none was running. */
    fun stop(templateId: String): Boolean = lock.withLock {
        tasks.remove(templateId)
        futures.remove(templateId)?.cancel(false) != null
    }
}
