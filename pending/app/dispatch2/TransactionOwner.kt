package app.dispatch2

import app.auth.ServiceEventListener

/** An owner of service-event listeners. */
abstract class TransactionOwner {
    abstract val listeners: MutableCollection<ServiceEventListener>
}
