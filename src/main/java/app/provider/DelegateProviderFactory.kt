package app.provider

import app.webview.JavaScriptBridge
import app.webview.JavaScriptFocusController
import javax.inject.Provider

/**
 * The web result screen's bindings over its JavaScript bridge, picked by [kind]: 3 the focus and
 * scroll controller that drives the page through the bridge.
 */
class DelegateProviderFactory(
    private val bridgeProvider: Provider<*>,
    private val kind: Int
) : xh.a_2<Any> {
    override fun get(): Any = when (kind) {
        3 -> JavaScriptFocusController(bridgeProvider.get() as JavaScriptBridge)
        else -> throw IllegalArgumentException("no binding of kind $kind")
    }
}
