/*
 * Runtime exception whose no-argument form defaults to a "not initialized" message; the
 * three-argument constructor accepts an integer code but discards it.
 */
package app.client

open class ClientManagerException : RuntimeException {
    constructor(message: String = "ClientManager is not initialized!") : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(message: String?, @Suppress("UNUSED_PARAMETER") code: Int, cause: Throwable?) : super(message, cause)
}
