/*
 * Replaces the template's current template info with each value it is invoked with, logging the
 * new value when debug flags are on.
 */
package app.webview

import android.util.Log
import app.logging3.DebugFlags
import template.TemplateHandler

class TemplateInfoChangeHandler(private val owner: MediaTemplate) : (TemplateHandler.TemplateInfo) -> Unit {
    override fun invoke(p1: TemplateHandler.TemplateInfo) {
        if (DebugFlags.enabled) {
            Log.d("NuguDeviceApp", "Template info changed: $p1")
        }

        owner.templateInfo = p1
    }
}
