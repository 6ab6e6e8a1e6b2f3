/*
 * Handles call-screen events by kind. Kind 0 asks the client to refresh the template currently
 * shown, and any other kind stores the elapsed connection time in the view model. Both do nothing
 * when the binding or view model is null.
 */
package callui

import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.functions.Consumer

internal class TemplateConsumer(
    private val owner: CallConnectFragment,
    private val kind: Int,
) : Consumer<Any?> {
    override fun accept(arg: Any?) {
        when (kind) {
            0 -> {
                // Throws ClassCastException if rendererInfo holds a non-null RendererInfo other
                // than Render.
                val renderer = owner.binding?.viewModel?.rendererInfo as RendererInfo.Render?
                val templateId = renderer?.templateId
                if (templateId != null) {
                    owner.client.refreshTemplate(templateId)
                }
            }
            else -> {
                // Arrives in seconds and is stored in milliseconds, so 65 becomes 65000.
                val elapsedSeconds = arg as Long
                val f1 = owner.binding?.viewModel
                if (f1 != null) {
                    f1.connectedTime = TimeUnit.SECONDS.toMillis(elapsedSeconds)
                }
            }
        }
    }
}
