package app.clientmanager

import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo

/** Marks the render as reported, under the setter name the client manager calls. */
fun RendererInfo.Render.setNotifiedRender(notified: Boolean) {
    notifiedRender = notified
}
