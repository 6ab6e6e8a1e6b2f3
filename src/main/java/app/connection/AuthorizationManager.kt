package app.connection

import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth

/** The login client as the token tasks name it. */
typealias AuthorizationManager = NuguOAuth
