/*
 * Fills the call screen's view model with remote-party details that Gson parses from a Render
 * template's JSON; other renderer info is ignored.
 */
package callui

import com.skt.aidev.nugustb.nugusdk.display.model.DisplayCall3
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo

/**
 * 화면 UI에 보여줄 원격 사용자 정보를 갱신
 */
class RendererInfoHandler(private val controller: CallConnectFragment): (RendererInfo) -> Unit {
    override fun invoke(info: RendererInfo) {
        if(info is RendererInfo.Render) {
            val callInfo = controller.gson.fromJson(
                info.typeAddedTemplateContent,
                DisplayCall3::class.java
            )

            // If the binding or the view model is null, nothing is written; a null mdn is stored
            // as an empty string.
            controller.binding?.viewModel?.apply {
                rendererInfo = info
                peerName = callInfo.name
                mdn = callInfo.mdn ?: ""
                profileImageUrl = callInfo.profileImageUrl
                nameImageUrl = callInfo.nameImageUrl
            }
        }
    }
}
