package app.connection

/** A login the token tasks ask the login client for ([AuthorizationManager.login]). */
sealed class AuthorizationRequest {
    /** The client credentials grant: the device logs in with its client id and secret. */
    class ClientCredentialsRequest : AuthorizationRequest()

    /** The device code grant, with the code the user confirmed. */
    class DeviceCodeRequest(val deviceCode: String) : AuthorizationRequest()
}
