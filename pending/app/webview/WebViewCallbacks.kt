package app.webview

import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * What a template page's web view client hands on to the fragment's side: page and error events
 * and the requests it may answer itself (null lets the web view load them).
 */
interface WebViewCallbacks {
    fun onPageFinished(view: WebView, url: String)

    fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String)

    fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String)

    fun onLoadResource(view: WebView, request: WebResourceRequest, response: WebResourceResponse?)

    fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError)

    fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse?

    fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse?

    /** An HTTP error response, under the web view client's name for it. */
    fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?) =
        onLoadResource(view, request, errorResponse)

    /** A request by URL, under the web view client's name for it. */
    fun interceptUrl(view: WebView, url: String): WebResourceResponse? = shouldInterceptRequest(view, url)

    /** A resource request, under the web view client's name for it. */
    fun interceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? = shouldInterceptRequest(view, request)
}
