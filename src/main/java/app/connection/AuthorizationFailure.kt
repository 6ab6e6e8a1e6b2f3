package app.connection

/** The login client's failure as the token tasks name it: an OAuth error that carries only its cause. */
class AuthorizationFailure(cause: Throwable) : SpeechResult(cause)
