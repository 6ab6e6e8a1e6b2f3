package app.webclient

import app.dux2.DuxFragment
import com.skt.aidev.nugustb.application.NuguApplication
import app.webview.FragmentWebViewClient
import app.webview.RendererViewModel
import network.retrofit.ConfigRepository
import javax.inject.Provider

/**
 * Makes a web result screen's [FragmentWebViewClient]: the request headers and the API's base URL
 * (by default the app component's, which the REST clients use) come from the app's providers, the
 * fragment and its view model from the screen that asks.
 */
class FragmentWebViewClientProvider(
    private val headerProvider: Provider<out ConfigRepository>,
    private val apiUrlProvider: Provider<String> = NuguApplication.instance.appComponent.stringProvider,
) {
    fun get(fragment: DuxFragment, vm: RendererViewModel): FragmentWebViewClient =
        FragmentWebViewClient(headerProvider.get(), apiUrlProvider.get(), fragment, vm)
}
