/*
 * Handles WebView callbacks for a DuxFragment. Load and SSL errors open DuxContainerActivity with
 * a Clear for the current template, and page completion updates the view model's loaded flag.
 * Profile requests for call templates are fetched directly with configured headers. The fragment
 * and view model are held weakly, so callbacks that use them skip their work once either is gone.
 * Dagger supplies the header repository and API base URL, while the assisted factory passes in the
 * fragment and view model for each instance.
 */
package app.webview

import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.dux2.DuxFragment
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import logging.Logger
import network.retrofit.ConfigRepository
import java.lang.ref.WeakReference
import java.net.URL
import kotlin.text.Charsets

class FragmentWebViewClient @AssistedInject constructor(
    private val headerProvider: ConfigRepository,
    private val apiBaseUrl: String,
    @Assisted fragment: DuxFragment,
    @Assisted vm: RendererViewModel,
) : WebViewCallbacks {
    @AssistedFactory
    interface FragmentWebViewClientFactory {
        fun create(fragment: DuxFragment, vm: RendererViewModel) : FragmentWebViewClient
    }

    /**
     * Weak references let the fragment and view model be collected while the WebView still holds
     * this client.
     */
    private val fragmentRef = WeakReference(fragment)
    private val viewModelRef = WeakReference(vm)

    /**
     * Leaves the failed page by starting DuxContainerActivity with a Clear built from the
     * renderer's template id.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        fragmentRef.get()?.let { fragment ->
            fragment.startActivity(
                DuxContainerActivity.createIntent(
                    fragment.requireActivity(),
                    RendererInfo.Clear(fragmentRef.get()?.renderer?.templateId ?: "", false)
                )
            )
        }
    }

    /**
     * SSL errors take the same path as load errors.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        fragmentRef.get()?.let { fragment ->
            fragment.startActivity(
                DuxContainerActivity.createIntent(
                    fragment.requireActivity(),
                    RendererInfo.Clear(fragmentRef.get()?.renderer?.templateId ?: "", false)
                )
            )
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        fragmentRef.get()?.let { fragment ->
            if (null != fragment.activity && fragment.activity?.isFinishing == false && fragment.activity?.isDestroyed == false) {
                // about:blank marks the page as not loaded, and any other URL marks it loaded.
                if ("about:blank" != url) {
                    viewModelRef.get()?.setPageLoaded(true)
                }else {
                    viewModelRef.get()?.setPageLoaded(false)
                }
            }
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
    }

    override fun onLoadResource(view: WebView, request: WebResourceRequest, response: WebResourceResponse?) {
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // A request without a url returns null without calling loadResponse.
        return request.url?.let { loadResponse(null, it) }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        url: String
    ): WebResourceResponse? {
        // Passes only the string URL; loadResponse works with whichever of its two arguments is
        // non-null.
        return loadResponse(url, null)
    }

    // For call templates, profile resources on the API server are fetched here with the provider's
    // headers attached.
    private fun loadResponse(url: String?, uri: Uri?): WebResourceResponse? {
        var response: WebResourceResponse? = null
        val fragment = fragmentRef.get()
        // Only Display.Call1 and Display.Call2 templates are intercepted; other templates, or a
        // fragment that is gone, give null.
        if (fragment?.renderer?.templateType == "Display.Call1" || fragment?.renderer?.templateType == "Display.Call2") {
            // A string url is searched whole, while for a Uri only its path is searched for
            // call/profile.
            val path = url ?: uri?.path
            if (path?.contains("call/profile") == true && Uri.parse(url ?: uri.toString()).host == Uri.parse(apiBaseUrl).host) {
                if (true == DebugFlags.enabled) Log.d(
                    "NuguDeviceApp",
                    "[interceptRequest] ${url ?: uri}"
                )
                // Any exception while opening the connection or building the response is logged
                // and becomes null.
                response = runCatching {
                    val connection = URL(url ?: uri?.toString()).openConnection().apply {
                        // Each supplied header is added with only its first value, so later values
                        // under the same name are dropped.
                        headerProvider.getSupplierFor(false).toMultimap().asSequence().forEach { (key, value) ->
                            addRequestProperty(key, value[0])
                        }
                    }
                    // The charset is fixed to UTF-8 whatever the server declares, and reading
                    // contentType and the stream sends the request.
                    WebResourceResponse(
                        connection.contentType,
                        Charsets.UTF_8.displayName(),
                        connection.getInputStream()
                    )
                }
                    .onFailure { error ->
                        Logger.error(error)
                    }
                    .getOrNull()
            }
        }
        return response
    }
}
