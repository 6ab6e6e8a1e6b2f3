package com.skt.nugu.sdk.platform.android.login.auth

/**
 * Stand-in for the SDK's OAuth interface (see outside.md): only its page theme, which a device
 * authorization request carries.
 */
interface NuguOAuthInterface {
    /** The theme of the authorization page. */
    enum class THEME { LIGHT }
}
