/*
 * Handles each control-custom info by closing the activity's DUX; the info's contents are never
 * read.
 */
package dux

import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity

class ControlCustomHandler(
    private val activity: DuxContainerActivity
) : (BtvSendControlCustomInfo) -> Unit {

    override fun invoke(info: BtvSendControlCustomInfo) {
        activity.closeDux()
    }
}
