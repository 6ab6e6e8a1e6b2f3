/*
 * On each directive, refreshes utterances for the screen that is current at that moment, logging
 * when debug logging is on.
 */
package app.renlania

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import com.skt.nugu.sdk.core.interfaces.message.Directive
import app.screen.RequestType

class ScreenUtteranceRefresher(private val service: VoiceChromeUIService) : (Directive) -> Unit {
    override fun invoke(directive: Directive) {
        if (DebugFlags.logEnabled) Log.d(
            "VoiceChromeUIService",
            "valid directive received, so update utterances for current screenId"
        )
        // The directive's contents are not read; only the current screen id is requested, with the
        // ASR request type.
        service.utterancesManager.updateUtterances(
            listOf(service.screenIdProvider.getScreenId()),
            RequestType.ASR,
            true
        )
    }
}
