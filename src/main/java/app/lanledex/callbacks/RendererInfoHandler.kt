/*
 * Handles SDK renderer updates. In debug builds it logs the subtype name. For a Render update it
 * also logs the template id and type and hands the update to the client manager.
 */
package app.lanledex.callbacks

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import timber.log.Timber

/**
 * Every renderer update is republished, paired with objectRegistry, whatever its subtype.
 */
class RendererInfoHandler(private val model: NuguServiceSdkModel) : Function1<RendererInfo, Unit> {
    override fun invoke(rendererInfo: RendererInfo) {
        if (DebugFlags.isDebug) {
            Log.d("NuguServiceSdkModel", "observeRenderer, rendererType = " + rendererInfo.javaClass.simpleName)
        }
        if (rendererInfo is RendererInfo.Render) {
            Timber.i(
                "Render received, templateId = " + rendererInfo.templateId + ", templateType = " + rendererInfo.templateType
            )
            // onRender runs before the publish below, so the client manager gets a Render before
            // rendererInfoSource subscribers do.
            model.clientManager.onRender(rendererInfo)
        }
        model.rendererInfoSource.publish(Pair(model.objectRegistry, rendererInfo))
    }
}
