/*
 * Models how a dialog request ends up as a closed set of event types; Failed also carries a
 * bd.m_2.b_2 error.
 */
package app.events2

sealed class DialogRequestEvent {
    class Started(dialogRequestId: String):
        DialogRequestEvent()

    class Stopped(dialogRequestId: String):
        DialogRequestEvent()

    class Cancelled(dialogRequestId: String):
        DialogRequestEvent()

    class Failed(error: bd.m_2.b_2, dialogRequestId: String):
        DialogRequestEvent()
}
