package search

import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import display.update.DefaultCallback

/** Reports [render] shown, with the screen's display controller that serves its focus and scroll calls. */
fun NuguClient.setRenderer(render: RendererInfo.Render, controller: DefaultCallback) = attachRenderer(render, controller)
