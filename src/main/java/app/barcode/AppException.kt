/*
 * Exception type built with no details, with a cause, or with a message.
 */
package app.barcode

class AppException : Exception {

    constructor() : super()
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String, i: Int) : super(message)
}
