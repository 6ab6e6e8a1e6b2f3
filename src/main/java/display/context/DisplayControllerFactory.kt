package display.context

import javax.inject.Provider

/** Provides a screen's [DisplayControllerBridge] over its controller and its display context. */
class DisplayControllerFactory(
    private val controllerProvider: Provider<*>,
    private val contextProvider: Provider<*>,
    private val kind: Int
) : xh.a_2<Any> {
    override fun get(): Any = DisplayControllerBridge(
        controllerProvider.get() as JavaScriptControl,
        contextProvider.get() as DisplayContextProvider
    )
}
