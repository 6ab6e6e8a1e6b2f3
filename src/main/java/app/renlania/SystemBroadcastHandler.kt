/*
 * Asks the client manager to start listening on every system broadcast, without reading the
 * broadcast data.
 */
package app.renlania

import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService

class SystemBroadcastHandler(private val service: VoiceChromeUIService) : (SystemBroadcastData) -> Unit {
    override fun invoke(data: SystemBroadcastData) {
        service.clientManager.requestListening(true)
    }
}
