/*
 * Invoked as a callback that leaves the call screen. It relaunches DuxContainerActivity with a
 * clear request for the template the fragment is currently rendering.
 */
package callui

import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import timber.log.Timber

internal class CloseFragmentAction(private val owner: CallConnectFragment) : (Any?)->Unit {
    /**
     * arg is ignored. Nothing launches without an activity or a template id.
     */
    override fun invoke(arg: Any?) {
        Timber.d("[closeFragment]")
        val activity = owner.activity
        if (activity != null) {
            val templateId = owner.renderer?.templateId
            if (templateId != null) {
                // The intent carries RendererInfo.Clear for the current renderer's template id.
                owner.startActivity(DuxContainerActivity.createIntent(activity, RendererInfo.Clear(templateId)))
            }
        }
    }
}
