// Stand-in for the assistant SDK's display renderer type (display.update.r_2, shrunk; the SDK is not served
// by any registry): what the display agent hands each template to, to show, update and clear it.
package display.update

import com.skt.nugu.sdk.core.interfaces.message.Header

/** The app's side of the display agent: it shows, updates and clears the templates. */
interface r_2 {
    /** Clears the template [templateId] when [shouldClear]. */
    fun a(templateId: String, shouldClear: Boolean)

    /** Updates the shown template [templateId] with [templateContent]. */
    fun b(templateId: String, templateContent: String)

    /** Shows a template; false when it can't be shown. */
    fun c(templateId: String, templateType: String, templateContent: String, header: Header, displayType: s_2, component: String?): Boolean
}
