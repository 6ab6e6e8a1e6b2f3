package app.webview

/**
 * Sends a line of JavaScript to the template page shown in the web view.
 */
interface ScriptBridge {
    fun sendScript(script: String)
}
