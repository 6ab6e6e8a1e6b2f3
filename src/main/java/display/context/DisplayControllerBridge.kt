package display.context

import display.update.DefaultCallback
import interaction.Direction
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * This class is responsible for calling the implemented callback methods by interacting with
 * active display context provider and display controller (JavaScriptControl).
 *
 * The class is made responsible for getting information about the current visible source, and
 * also calling the scroll, move focus action through the controller and the provider. {@link JavaScriptControl}
 * takes arguments from both visible display scene information and the controller client. And performs
 * supported action. The client can get the result returned by the control function.
 *
 */
class DisplayControllerBridge(
    displayControllerDelegate: JavaScriptControl,
    displayContextProvider: DisplayContextProvider
) : DefaultCallback {
    /**
     * Controller which is responsible for scene action
     */
    private val controllerRef: WeakReference<JavaScriptControl> = WeakReference(displayControllerDelegate)

    /**
     * Owner of information about the scene.
     */
    private val providerRef: WeakReference<DisplayContextProvider> = WeakReference(displayContextProvider)

    /**
     * The weak references let the controller and provider be collected independently, so every
     * call must cope with either being gone.
     */
    override fun getVisibleTokens(): List<String>? {
        var tokens: List<String>? = null
        val provider = providerRef.get()
        if (provider == null) {
            Timber.w("Can't get visible token list. Provider is null")
        } else {
            // Re-reads the reference; the safe call yields null if the provider was collected
            // since the check.
            tokens = providerRef.get()?.getVisibleTokens()
        }

        return tokens
    }

    override fun getFocusedToken(): String? {
        var tokens: String? = null
        val provider = providerRef.get()
        if (provider == null) {
            Timber.w("Can't get focused item token. Provider is null")
        } else {
            tokens = provider.getFocusedToken()
        }

        return tokens
    }

    /**
     * Logs when either side is missing, but still calls the controller with a possibly null
     * provider.
     */
    override fun moveFocus(direction: Direction): Boolean {
        var result = false
        val controller = controllerRef.get()
        val provider = providerRef.get()
        if (controller == null || provider == null) {
            Timber.w("Can't control focus controller: $controller, provider: $provider")
        }
        if (controller != null) {
            result = controller.focus(direction, provider)
        }

        // False only when the controller is gone or it reports failure.
        return result
    }

    /**
     * Same contract as moveFocus, applied to scrolling.
     */
    override fun scrollFocus(direction: Direction): Boolean {
        var result = false
        val controller = controllerRef.get()
        val provider = providerRef.get()
        if (controller == null || provider == null) {
            Timber.w("Can't control scroll controller: $controller, provider: $provider")
        }
        if (controller != null) {
            result = controller.scroll(direction, provider)
        }

        return result
    }
}
