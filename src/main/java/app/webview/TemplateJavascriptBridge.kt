/*
 * Exposes methods to the page's JavaScript through @JavascriptInterface, logging most calls and
 * passing each either to a JavascriptCallbacks delegate or straight to the TemplateHandler. Chip
 * selection and the NUGU button skip the delegate; player commands go through both, the delegate
 * first.
 */
package app.webview

import android.webkit.JavascriptInterface
import com.skt.nugu.sdk.platform.android.ux.template.view.media.PlayerCommand
import template.TemplateHandler
import timber.log.Timber

class TemplateJavascriptBridge (
    private val delegate: JavascriptCallbacks,
    private val templateHandler: TemplateHandler
) {
    /**
     * Implemented by the screen side; each method receives one page event, and handlePlayerCommand
     * can block a player command by returning false.
     */
    interface JavascriptCallbacks {
        fun handlePlayerCommand(command: String, param: String): Boolean
        fun dispatchButtonEvent(eventType: String, data: String)
        fun updateContext(context: String)
        fun close()
        fun changeHeight(height: Int)
        fun notifyPageLoaded()
        fun notifyControlResult(action: String, result: String)
    }

    @JavascriptInterface
    fun changeWebViewHeight(height: Int) {
        Timber.d("[Template] changeWebViewHeight = $height")
        delegate.changeHeight(height)
    }

    @JavascriptInterface
    fun close() {
        Timber.d("[Template] close")
        delegate.close()
    }

    @JavascriptInterface
    fun debug(message: String) {
        Timber.d("[Template] debug, message : $message")
    }

    @JavascriptInterface
    fun onButtonEvent(eventType: String, data: String) {
        Timber.i("[onButtonEvent] eventType : $eventType, data: $data")
        delegate.dispatchButtonEvent(eventType, data)
    }

    @JavascriptInterface
    fun onChipSelected(text: String) {
        Timber.i("[onChipSelected] text : $text")
        templateHandler.selectChip(text)
    }

    @JavascriptInterface
    fun onContextChanged(context: String) {
        Timber.i("[onContextChanged] context: $context")
        delegate.updateContext(context)
    }

    @JavascriptInterface
    fun onControlResult(action: String, result: String) {
        Timber.i("[onControlResult] action: $action, result: $result")
        delegate.notifyControlResult(action, result)
    }

    @JavascriptInterface
    fun onNuguButtonSelected() {
        Timber.i("[onNuguButtonSelected]")
        templateHandler.onNuguButtonSelected()
    }

    @JavascriptInterface
    fun onPageLoaded() {
        delegate.notifyPageLoaded()
    }

    @JavascriptInterface
    fun playerCommand(command: String, param: String) {
        Timber.i("[Template] playerCommand, command = $command, param = $param")
        // A false return drops the command; WebTemplateDelegate's version always returns true, so
        // there it only gets the chance to stop local speech first.
        if (!delegate.handlePlayerCommand(command, param))
            return

        // A command string matching none of the eight known values is still forwarded, as
        // PlayerCommand.UNKNOWN with its param.
        templateHandler.handleCommand(
            when (command) {
                PlayerCommand.PLAY.command -> PlayerCommand.PLAY
                PlayerCommand.STOP.command -> PlayerCommand.STOP
                PlayerCommand.PAUSE.command -> PlayerCommand.PAUSE
                PlayerCommand.PREV.command -> PlayerCommand.PREV
                PlayerCommand.NEXT.command -> PlayerCommand.NEXT
                PlayerCommand.SHUFFLE.command -> PlayerCommand.SHUFFLE
                PlayerCommand.REPEAT.command -> PlayerCommand.REPEAT
                PlayerCommand.FAVORITE.command -> PlayerCommand.FAVORITE
                else -> PlayerCommand.UNKNOWN
            },
            param
        )
    }
}
