package tasks

/** Work run on a finished task; what it returns goes on to the continuing task. */
fun interface ResultContinuation<T, R> {
    fun then(task: TaskResult<T>): R
}
