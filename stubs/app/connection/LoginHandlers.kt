// Stand-in for the assistant SDK login client's grant handlers (the SDK is not served by any
// registry): the handler a login by request reports to, which hands the grant's credentials or error
// on to the app's listener.
package app.connection

import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth

/** Handles a client-credentials grant for [listener] ([NuguOAuth.login] with a ClientCredentialsRequest). */
class ClientCredentialsLoginHandler(private val manager: NuguOAuth, private val listener: l_2) : l_2 {
    override fun a(error: j_2) = listener.a(error)

    override fun b(credentials: c) = listener.b(credentials)
}

/** Handles a device-code grant for [listener] ([NuguOAuth.login] with a DeviceCodeRequest). */
class DeviceCodeLoginHandler(private val manager: NuguOAuth, private val listener: l_2) : l_2 {
    override fun a(error: j_2) = listener.a(error)

    override fun b(credentials: c) = listener.b(credentials)
}
