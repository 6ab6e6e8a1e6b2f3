package app.webclient

import app.dux2.DuxFragment
import app.webview.FragmentWebViewClient
import app.webview.RendererViewModel
import network.retrofit.ConfigRepository
import javax.inject.Provider

/**
 * Makes a web result screen's [FragmentWebViewClient]: the request headers and the API's base URL
 * come from the app's providers, the fragment and its view model from the screen that asks.
 */
class FragmentWebViewClientProvider(
    private val headerProvider: Provider<out ConfigRepository>,
    private val apiUrlProvider: Provider<String>,
) {
    fun get(fragment: DuxFragment, vm: RendererViewModel): FragmentWebViewClient =
        FragmentWebViewClient(headerProvider.get(), apiUrlProvider.get(), fragment, vm)
}
