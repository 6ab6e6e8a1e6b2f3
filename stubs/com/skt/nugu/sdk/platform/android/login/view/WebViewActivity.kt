// Stand-in for the assistant SDK's sign-in page activity
// (com.skt.nugu.sdk.platform.android.login.view.WebViewActivity; the SDK is not served by any
// registry): shows the sign-in page and hands the address it redirects to back to its caller.
package com.skt.nugu.sdk.platform.android.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth

/**
 * Loads the page in the intent's data. When the page leads to the OAuth client's redirect URI, the
 * activity finishes with RESULT_OK and that address (which carries the code) as the result's data;
 * backing out finishes it with RESULT_CANCELED.
 */
class WebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val redirectUri = NuguOAuth.instance?.options?.c.orEmpty()
        val webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                if (redirectUri.isEmpty() || !url.toString().startsWith(redirectUri)) return false
                setResult(RESULT_OK, Intent().setData(url))
                finish()
                return true
            }
        }
        setContentView(webView)
        intent?.data?.let { webView.loadUrl(it.toString()) }
    }
}
