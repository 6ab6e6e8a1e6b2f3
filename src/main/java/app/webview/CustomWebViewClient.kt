/*
 * Logs WebView page and error events and forwards each to an optional WebViewCallbacks listener,
 * mostly after the platform's default handling. Request interception asks the listener first and
 * falls back to the default WebViewClient behaviour when there is no listener or it returns null.
 * SSL errors are always cancelled with a toast, and URL overrides by string load the URL in the
 * same WebView.
 */
package app.webview

import android.net.http.SslError
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.skt.aidev.nugustb.R
import app.alert2.showToastWithDefaults
import app.logging3.DebugFlags
import logging.Logger

class CustomWebViewClient(val listener: WebViewCallbacks?): WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        Logger.withTag("CustomWebViewClient").info("[onPageFinished] $url")
        super.onPageFinished(view, url)
        listener?.onPageFinished(view, url)
    }

    /**
     * No super call is made here; only the log and the listener handle the error.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        Logger.withTag("CustomWebViewClient").error("[onReceivedError] errorCode : $errorCode / failingUrl : $failingUrl")
        listener?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        Logger.withTag("CustomWebViewClient").info("[onReceivedHttpAuthRequest] host: $host, realm: $realm")
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
        listener?.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
        Logger.withTag("CustomWebViewClient").error("[onReceivedHttpError] statusCode: ${errorResponse?.statusCode}")
        super.onReceivedHttpError(view, request, errorResponse)
        listener?.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        Logger.withTag("CustomWebViewClient").error("[onReceivedSslError] errorCode : ${error.primaryError} / failingUrl : ${error.url}")
        val context = view.context
        // The toast shows the primary SSL error code through the ssl_error_msg format string.
        context.showToastWithDefaults(
            context.getString(R.string.ssl_error_msg, error.primaryError),
            Toast.LENGTH_LONG
        )
        // The load is cancelled before the listener is notified, so the listener only learns of an
        // already cancelled load.
        handler.cancel()
        listener?.onReceivedSslError(view, handler, error)
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // A null from the listener, or no listener at all, lets the WebView load the URL itself.
        return listener?.interceptUrl(view, url) ?: super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only logs; the decision is left to the default behaviour.
        if (DebugFlags.enabled) Log.d("CustomWebViewClient", "[shouldOverrideUrlLoading]")
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Requests without a URL never reach the listener.
        if (request.url == null) {
            return super.shouldInterceptRequest(view, request)
        }
        return listener?.interceptRequest(view, request) ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (DebugFlags.enabled) Log.d("CustomWebViewClient", "url : $url")
        // A null URL returns false so the WebView handles it; any other URL is loaded explicitly
        // in this view, and true marks the load as handled.
        url ?: return false
        view.loadUrl(url)
        return true
    }
}
