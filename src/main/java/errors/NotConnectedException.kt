package errors

/** A session request made while the client is not connected. */
class NotConnectedException(message: String?, val code: Int) : IllegalStateException(message ?: "not connected")
