package template

import com.skt.nugu.sdk.platform.android.ux.template.view.media.PlayerCommand
import nugu.NuguClient

/**
 * The SDK's template handler under the name the result layer's presenter implements: what a shown
 * template's page asks of the app. Its template info is [TemplateHandler.TemplateInfo]; the page's
 * chip and player calls reach the presenter's text request and player command.
 */
interface TemplateContract : TemplateHandler {
    fun sendText(text: String)

    fun getTemplateInfo(): TemplateHandler.TemplateInfo

    fun getDisplay(): NuguClient

    fun handlePlayerCommand(command: PlayerCommand, param: String)

    fun closeView()

    fun stopAll()

    fun openView()

    fun onElementSelected(tokenId: String, postback: String?)

    override fun selectChip(text: String) = sendText(text)

    override fun handleCommand(command: PlayerCommand, param: String) = handlePlayerCommand(command, param)
}
