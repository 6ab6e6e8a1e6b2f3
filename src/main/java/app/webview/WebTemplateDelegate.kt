/*
 * Carries out the page's callbacks for a web template screen: player commands, button events,
 * context updates, closing, resizing, page-load and control-result notices. It holds the fragment,
 * WebView, template handler, script bridge and display objects only weakly, so each callback does
 * nothing, or logs, once its target is gone. Resizing is posted to the UI thread through
 * WebViewHeightUpdater, which reads webViewRef back from this object.
 */
package app.webview

import android.util.Log
import android.webkit.WebView
import app.clientmanager.NuguClient
import app.dux2.DuxFragment
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.ui.dux.model.TemplateContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import display.context.DisplayContextProvider
import display.context.DisplayControllerBridge
import display.context.TokenContextProvider
import java.lang.ref.WeakReference
import template.TemplateHandler
import webevent.JsEventType
import timber.log.Timber

class WebTemplateDelegate @AssistedInject constructor(
    @Assisted fragment: DuxFragment,
    @Assisted webView: WebView,
    @Assisted templateHandler: TemplateHandler,
    templateJavaScript: JavaScriptBridge,
    displayContextRepository: TokenContextProvider,
    stbDisplayController: DisplayControllerBridge,
    private val clientManager: NuguClient
) : TemplateJavascriptBridge.JavascriptCallbacks {

    /**
     * Public because WebViewHeightUpdater reads it when it runs instead of holding the WebView
     * itself.
     */
    val webViewRef: WeakReference<WebView> = WeakReference(webView)
    private val fragmentRef: WeakReference<DuxFragment> = WeakReference(fragment)
    private val templateHandlerRef: WeakReference<TemplateHandler> = WeakReference(templateHandler)
    private val javascriptRef: WeakReference<JavaScriptBridge> = WeakReference(templateJavaScript)
    private val displayControllerRef = WeakReference(stbDisplayController)
    private val displayContextRef = WeakReference(displayContextRepository)

    override fun handlePlayerCommand(command: String, param: String): Boolean {
        val fragment = fragmentRef.get()
        // When the fragment's integratedTtsStateInfoSubject.M() is true, local speech is stopped
        // and the current player deactivated before the command goes on.
        if (fragment != null && fragment.integratedTtsStateInfoSubject.M()) {
            fragment.localTtsManager.stop()
            clientManager.platform.playbackController.current?.setActive(false)
        }

        return true
    }

    override fun dispatchButtonEvent(eventType: String, data: String) {
        templateHandlerRef.get()?.let { templateHandler ->
            JsEventType.values().find {
                it.eventType == eventType
            }?.handle(templateHandler, data)
        }
    }

    override fun updateContext(context: String) {
        if (DebugFlags.enabled) {
            Log.d(
                "NuguDeviceApp",
                "[onContextChanged] context: $context, ${fragmentRef.get()?.renderer?.coreInfo}"
            )
        }

        // Restarts the finish timer on every context report, even when the JSON below fails to
        // parse.
        fragmentRef.get()?.startFinishTimer()

        displayContextRef.get()?.let { provider ->
            val templateContext = runCatching {
                // Any parse or cast failure is logged and gives null, so neither token is updated.
                TemplateContext::class.java.cast(provider.gson.fromJson(context, TemplateContext::class.java))
            }.run {
                onFailure {
                    Timber.w("Failed to update: $context")
                }.getOrNull()
            }

            // Each token is set only when present, so a context without focusedItemToken keeps the
            // earlier focus.
            templateContext?.focusedItemToken?.let { focusedToken ->
                provider.setFocusedToken(focusedToken)
            }
            templateContext?.visibleTokenList?.let { visibleTokens ->
                provider.setVisibleTokens(visibleTokens)
            }
        }
    }

    override fun close() {
        fragmentRef.get()?.apply {
            activity?.supportFragmentManager?.run {
                // With a null name and no flags this pops only the top back-stack entry.
                popBackStack(null, 0)
            }
        }
    }

    override fun changeHeight(height: Int) {
        fragmentRef.get()?.run {
            // If getActivity() is null the resize is skipped, but the renderer step below still runs.
            activity?.runOnUiThread(WebViewHeightUpdater(this@WebTemplateDelegate, this, height))
            renderer?.run {
                // Attaches the renderer only when it uses focused or visible tokens; this runs on
                // the calling thread, not in the posted UI task.
                if (supportFocusedItemToken || supportVisibleTokenList) {
                    clientManager.attachRenderer(this, displayControllerRef.get())
                }
            }
        } ?: Timber.w("Reference of fragment is null")
    }

    override fun notifyPageLoaded() {
        fragmentRef.get()?.renderer?.let {
            clientManager.notifyCardPageLoaded(it)
        }
    }

    override fun notifyControlResult(action: String, result: String) {
        javascriptRef.get()?.run {
            if (DebugFlags.enabled) {
                Log.d("NuguDeviceApp", "[notifyResult] action: $action, result: $result")
            }
            // A pending entry pairs a test on the args with an action; only when the test passes
            // is c called, unless f returns true, and the entry removed. A failed test leaves it
            // waiting for a later result.
            pendingCalls["onControlResult"]?.let { pending ->
                val args = arrayOf(action, result)
                if (pending.first.test(args)) {
                    pending.second.run {
                        if (!f())
                            c(args)
                    }
                    pendingCalls.remove("onControlResult")
                }
            }
        }
    }

    /**
     * Callers give the fragment, WebView and template handler; the bridge, display objects and
     * client come from injection.
     */
    @AssistedFactory
    interface WebTemplateDelegateFactory {
        fun create(
            @Assisted fragment: DuxFragment,
            @Assisted webView: WebView,
            @Assisted templateHandler: TemplateHandler
        ): WebTemplateDelegate
    }
}
