package app.executor

import android.os.Handler
import java.util.concurrent.Executor

/**
 * Runs each task on the thread of the given [handler], posted, never inline.
 */
class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
