package tasks

import okhttp3.internal.concurrent.TaskRunner

/** OkHttp's task runners (they run the connection pool's clean-up) under the name the lines use. */
object TaskScheduler {
    /** The shared task runner, OkHttp's own. */
    @JvmField
    val DEFAULT: TaskRunner = TaskRunner.INSTANCE
}
