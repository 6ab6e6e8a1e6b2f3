// Stand-in for the assistant SDK's OAuth callback activity
// (com.skt.nugu.sdk.platform.android.login.view.NuguOAuthCallbackActivity; the SDK is not served by
// any registry): the screen that starts the sign-in page and waits for its result.
package com.skt.nugu.sdk.platform.android.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth

/**
 * Starts the sign-in page under the request code [k]; [l] is the request code of the last result
 * that came back, so `l == k` once the sign-in page has answered. [g] is the OAuth action and [h]
 * the data it was started with (the extras `nugu.intent.extra.oauth.action` and `.data`).
 */
open class NuguOAuthCallbackActivity : Activity() {
    @JvmField
    var g: String? = null

    @JvmField
    var h: Bundle? = null

    @JvmField
    var k: Int = 0

    @JvmField
    var l: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        g = intent?.getStringExtra(EXTRA_OAUTH_ACTION) ?: ACTION_LOGIN
        h = intent?.getBundleExtra(EXTRA_OAUTH_DATA)
    }

    /** The OAuth client; it must have been created. */
    fun a(): NuguOAuth = checkNotNull(NuguOAuth.instance) { "NuguOAuth is not created" }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        l = requestCode
    }

    companion object {
        const val EXTRA_OAUTH_ACTION = "nugu.intent.extra.oauth.action"
        const val EXTRA_OAUTH_DATA = "nugu.intent.extra.oauth.data"
        const val ACTION_LOGIN = "nugu.intent.action.oauth.LOGIN"
    }
}
