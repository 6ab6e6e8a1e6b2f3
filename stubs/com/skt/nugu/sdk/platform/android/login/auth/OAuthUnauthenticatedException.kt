package com.skt.nugu.sdk.platform.android.login.auth

/**
 * The auth server no longer accepts this device's grant (HTTP 401, or an `invalid_grant` /
 * `unauthorized_client` error): the stored login is void and must be dropped.
 */
class OAuthUnauthenticatedException(message: String) : Exception(message)
