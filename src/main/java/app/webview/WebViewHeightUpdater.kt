/*
 * Runs on the UI thread to set the WebView's layout height to the value the page asked for, then
 * requests a new layout. It stops early when the WebView has been collected or the height is
 * unchanged, for example 480 requested while layoutParams.height is already 480.
 */
package app.webview

import android.util.Log
import app.dux2.DuxFragment
import app.logging3.DebugFlags
import timber.log.Timber

class WebViewHeightUpdater (private val webInterface: WebTemplateDelegate, private val fragment: DuxFragment, private val height: Int) : Runnable {
    override fun run() {
        val webView = webInterface.webViewRef.get()
        if (webView == null) {
            Timber.w("WebView is null!")
            return
        }

        // When fragment.isAdded returns false, the height is left untouched.
        if (fragment.isAdded) {
            val origin = webView.layoutParams?.height
            if (origin == height) {
                return
            }

            if (DebugFlags.enabled) {
                Log.d("WebApInterfaceDelegate", "height of webView is changed!")
            }

            webView.layoutParams?.height = height
            webView.requestLayout()
        }
    }
}
