package agent

import scheduler.TaskScheduler

/**
 * Reports whether recognition is active to its [listeners]; [pendingTask] is the scheduled change
 * not run yet.
 */
abstract class AsrContextProvider {
    val listeners: MutableSet<Listener> = java.util.concurrent.CopyOnWriteArraySet()
    abstract val scheduler: TaskScheduler
    var pendingTask: TaskScheduler.Job? = null

    fun interface Listener {
        fun onActiveChanged(active: Boolean)
    }
}
