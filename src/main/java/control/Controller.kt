package control

/**
 * An owner that hands its pending step out as one task, [component]; the alert agent's merged
 * callable (kind 1 of its one-receiver form) runs it.
 */
interface Controller {
    val component: dispatch.Dispatcher.Task
}
