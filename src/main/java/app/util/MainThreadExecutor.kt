/*
 * Queues each submitted task to run on the main looper of the given context, never inline.
 */
package app.util

import android.content.Context
import android.os.Handler
import java.util.concurrent.Executor

class MainThreadExecutor(context: Context) : Executor {

    private val handler: Handler = Handler(context.mainLooper)

    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
