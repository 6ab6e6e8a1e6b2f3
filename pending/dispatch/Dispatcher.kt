package dispatch

/** Runs [Task]s in order on its own thread. */
interface Dispatcher {
    fun dispatch(task: Task)

    fun interface Task {
        fun execute()
    }
}
