package app.concurrent

/** A task of the play-services tasks stand-in (k3.g_2), under the name the continuation reads it by. */
typealias CompletionToken<T> = k3.g_2<T>

/**
 * Work run once a task completes, as a continuation of that task (k3.a_2): its value completes the
 * continuing task.
 */
interface ResultCallback : k3.a_2<Any?, Any?> {
    fun onComplete(task: CompletionToken<*>): Any?

    override fun c(task: k3.g_2<Any?>): Any? = onComplete(task)
}
