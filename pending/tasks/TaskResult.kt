package tasks

/** The tasks API's Task, under the name the continuations read. */
typealias TaskResult<T> = k3.g_2<T>
