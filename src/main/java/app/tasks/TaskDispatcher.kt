package app.tasks

/** Posts jobs to run later; a job does its work in perform (the agenda's DispatchRunnable kind 1). */
interface TaskDispatcher {
    fun interface Job {
        fun perform()
    }
}
