package app.auth

/** The login client's errors as the app tells them apart. */
object AuthError {
    /** The auth server refused a login or a token (the login client's OAuth errors are of this kind). */
    open class AuthException : Exception {
        constructor(message: String?) : super(message)

        constructor(cause: Throwable?) : super(cause)
    }
}
