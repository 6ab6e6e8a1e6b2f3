/*
 * Configures a WebView for transparent, non-zoomable pages with JavaScript on, no HTTP caching and
 * DOM storage, and tears it down when it leaves the window. Clean-up clears cache, form data,
 * history and matches, then destroys the view on a posted callback.
 */
package com.skt.aidev.nugustb.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

class NuguWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
        WebView(context, attrs, DEFAULT_VALUE) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    init {
        // Appends a marker and the Android release to the default user agent rather than replacing
        // it.
        settings.userAgentString = settings.userAgentString + " NUGU_STB/Android" + Build.VERSION.RELEASE
        settings.domStorageEnabled = false
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        settings.savePassword = false
        settings.saveFormData = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.useWideViewPort = false
        settings.loadWithOverviewMode = false
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // This later assignment decides the final value, so DOM storage ends up enabled.
        settings.domStorageEnabled = true
        webChromeClient = WebChromeClient()
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        setBackgroundColor(Color.TRANSPARENT)
        setInitialScale(100)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.clearCache(true)
        this.clearFormData()
        this.clearHistory()
        this.clearMatches()
        this.clearSslPreferences()
        this.destroyDrawingCache()
        this.freeMemory()
        // Posting defers destroy until after the detach call has returned.
        this.post { this.destroy() }
    }
}
