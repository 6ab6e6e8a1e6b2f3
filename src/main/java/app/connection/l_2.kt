package app.connection

/** Result callback of the OAuth logins (anonymous, device code, refresh token). */
interface l_2 {
    /** The login failed. */
    fun a(error: j_2)

    /** The login succeeded with these credentials. */
    fun b(credentials: c)

    /** [a] under the name the token tasks report a failed option or credential check by. */
    fun onError(error: j_2) = a(error)
}
