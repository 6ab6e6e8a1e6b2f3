// Stand-in for the assistant SDK's default dispatcher (sd.DefaultDispatcher; the SDK is not served by any
// registry).
package sd

import java.util.concurrent.Executors

/** Runs the dispatched tasks in order on one thread of its own. */
class DefaultDispatcher : Dispatcher {
    private val executor = Executors.newSingleThreadExecutor()

    override fun dispatch(task: Runnable) {
        executor.execute(task)
    }
}
