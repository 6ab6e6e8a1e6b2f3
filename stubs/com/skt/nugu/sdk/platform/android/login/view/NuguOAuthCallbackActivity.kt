// Stand-in for the assistant SDK's OAuth callback activity
// (com.skt.nugu.sdk.platform.android.login.view.NuguOAuthCallbackActivity; the SDK is not served by
// any registry): the screen that starts the sign-in page and waits for its result.
package com.skt.nugu.sdk.platform.android.login.view

import android.app.Activity
import android.content.Intent

/**
 * Starts the sign-in page under the request code [k]; [l] is the request code of the last result
 * that came back, so `l == k` once the sign-in page has answered.
 */
open class NuguOAuthCallbackActivity : Activity() {
    @JvmField
    var k: Int = 0

    @JvmField
    var l: Int = -1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        l = requestCode
    }
}
