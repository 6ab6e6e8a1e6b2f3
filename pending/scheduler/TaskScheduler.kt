package scheduler

/** Runs [Job]s later; a job not run yet can be cancelled. */
abstract class TaskScheduler {
    abstract fun schedule(job: Job, delayMillis: Long)

    abstract fun cancel(job: Job?)

    fun interface Job {
        fun execute()
    }
}
