package app.connection

import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth

/** The login client as the token tasks name it. */
typealias AuthorizationManager = NuguOAuth

/** The client options; reading them before any are installed throws UninitializedPropertyAccessException. */
val NuguOAuth.options: m_2
    get() = g

val m_2.deviceUniqueId: String
    get() = d

/** Throws when the options lack the client id or the device's unique id. */
fun NuguOAuth.checkOptions() {
    check(options.a.isNotBlank()) { "clientId is empty" }
    check(options.d.isNotBlank()) { "deviceUniqueId is empty" }
}

/** Throws when the options lack the client secret that every grant sends. */
fun NuguOAuth.checkCredentials() {
    check(options.b.isNotBlank()) { "clientSecret is empty" }
}

/** Runs the grant that [request] names; [handler] hears the credentials or the error. */
fun NuguOAuth.login(request: AuthorizationRequest, handler: l_2) = when (request) {
    is AuthorizationRequest.ClientCredentialsRequest -> loginAnonymously(handler)
    is AuthorizationRequest.DeviceCodeRequest -> loginWithDeviceCode(request.deviceCode, handler)
}
