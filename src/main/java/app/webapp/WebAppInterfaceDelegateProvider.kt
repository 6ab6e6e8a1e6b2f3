package app.webapp

import android.webkit.WebView
import app.clientmanager.NuguClient
import app.dux2.DuxFragment
import app.webview.JavaScriptBridge
import app.webview.WebTemplateDelegate
import display.context.DisplayControllerBridge
import display.context.TokenContextProvider
import template.TemplateHandler
import javax.inject.Provider

/**
 * Makes a web result screen's [WebTemplateDelegate]: the script bridge, display context, display
 * controller and client manager come from the screen's providers, the fragment, its web view and
 * template handler from the screen that asks.
 */
class WebAppInterfaceDelegateProvider(
    private val bridgeProvider: Provider<*>,
    private val displayContextProvider: Provider<*>,
    private val displayControllerProvider: Provider<*>,
    private val clientManagerProvider: Provider<NuguClient>
) {
    fun get(fragment: DuxFragment, webView: WebView, templateHandler: TemplateHandler): WebTemplateDelegate =
        WebTemplateDelegate(
            fragment,
            webView,
            templateHandler,
            bridgeProvider.get() as JavaScriptBridge,
            displayContextProvider.get() as TokenContextProvider,
            displayControllerProvider.get() as DisplayControllerBridge,
            clientManagerProvider.get()
        )
}
