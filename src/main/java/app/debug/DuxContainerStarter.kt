/*
 * Opens the container activity for a renderer. The renderer info is stored in the given registry,
 * and only the id that the registry returns travels in the intent extra, so the activity must look
 * it up again by that id.
 */
package app.debug

import android.content.Intent
import app.util.ObjectRegistry
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.service.NuguService
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity

class DuxContainerStarter(private val service:NuguService) : (Pair<ObjectRegistry, RendererInfo>) -> Unit {
    override fun invoke(pair:Pair<ObjectRegistry, RendererInfo>) {
        val (registry, rendererInfo) = pair
        // NEW_TASK is required because the start comes from a service context rather than an
        // activity; SINGLE_TOP reuses an instance that is already on top instead of stacking
        // another.
        val intent = Intent(service, DuxContainerActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("renderer_info_holder_id", registry.register(rendererInfo))
        service.startActivity(intent)
    }
}
