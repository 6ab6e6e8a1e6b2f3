package app.app.exception

/**
 * An alert step that must not go on (a snooze alarm waking while another alarm plays); thrown to
 * end the chain that runs the step, with the reason as its message.
 */
class AlertException(message: String) : Exception(message)
