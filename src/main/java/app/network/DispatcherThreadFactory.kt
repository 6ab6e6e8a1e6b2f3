package app.network

import java.util.concurrent.ThreadFactory

/**
 * Names the single thread that runs the HTTP client's asynchronous calls when the client keeps its
 * own small dispatcher (see [ClientProvider]); the thread is not a daemon, as OkHttp's own
 * dispatcher threads are not.
 */
object DispatcherThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "OkHttp Dispatcher").apply { isDaemon = false }
}
