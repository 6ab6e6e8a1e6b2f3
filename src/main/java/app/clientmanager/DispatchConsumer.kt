/*
 * Packs four unrelated callbacks into one consumer class. Branch 0 runs when the wakeup preference
 * is subscribed: it starts the PCM upload timer and wakeup listening if sending is enabled. Branch
 * 1 turns a dialog UX state into a voice chrome visibility change, broadcasts it and updates the
 * service. Branch 2 logs and finishes asset delivery for a directive. Every other value reports a
 * failed call request to the call agent. The accepted value is ignored in branches 0 and 2, must
 * be a DialogUxStateInfo in branch 1, and must be a Throwable otherwise.
 */
package app.clientmanager

import android.content.Intent
import android.util.Log
import app.logging.Logger
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import directive.HeaderUtils
import nb.CallAgentInterface
import s.CompatUtils
import wakeup.pcm.PcmUploader
import app.functional.ThrowingConsumer

// field selects which callback this instance performs; first and second hold its captured values
class DispatchConsumer(
    val first: Any,
    val second: Any,
    val field: Int
) : ThrowingConsumer<Any?> {

    override fun accept(value: Any?) {
        when(field) {
            // The preference is read at subscribe time, so a later change is not seen here.
            0 -> {
                val outer = first as ClientManagerImpl
                val pcmUploader = second as PcmUploader
                outer.apply {
                    if (DebugFlags.enabled) {
                        Log.d("ClientManagerImpl", "doOnSubscribe preferenceManager.isSendWakeupWord: ${preferenceManager.isSendWakeupWord}")
                    }
                    if (preferenceManager.isSendWakeupWord) {
                        pcmUploader.startUploadTimer()
                        attachWakeupListening()
                    }
                }
            }
            1 -> {
                val viewModel = first as VoiceChromeViewModel
                val service = second as VoiceChromeUIService
                // Destructures by the component order of DialogUxStateInfo.
                val (dialogUxState, dialogMode, chipPayload, sessionActivated) = value as DialogUxStateInfo
                if (DebugFlags.enabled) {
                    Log.v(
                        "VoiceChromeUIService",
                        "dialogUxState changed, dialogUxState = $dialogUxState, dialogMode = $dialogMode" +
                            ", chipPayload = $chipPayload, sessionActivated = $sessionActivated"
                    )
                }
                // 0 shows the voice chrome, 8 hides it; null keeps the current state
                val visibility: Int? = if (!viewModel.isShowing() &&
                    CompatUtils.isRenlaNiaVisible(dialogUxState, dialogMode, false, chipPayload)
                ) {
                    // For example, chrome hidden and isRenlaNiaVisible true gives 0. Chrome
                    // showing and still visible gives null, so nothing is sent.
                    0
                } else if (viewModel.isShowing() &&
                    !CompatUtils.isRenlaNiaVisible(dialogUxState, dialogMode, false, chipPayload)
                ) {
                    8
                } else {
                    null
                }
                // Only an actual change in visibility produces a broadcast and a subject update.
                if (visibility != null) {
                    if (DebugFlags.enabled) {
                        Log.v(
                            "VoiceChromeUIService",
                            "VoiceChromeUIService >> notifyRenlaNiaVisibility, visibility = $visibility"
                        )
                    }
                    val intent = Intent("NUGU_AI_BROADCAST_VOICE_CHROME")
                    intent.putExtra("visibility", visibility)
                    // Broadcasts first, then updates the subject, and only a hide calls
                    // onRenlaNiaHidden.
                    service.sendBroadcast(intent)
                    service.renlaNiaStateSubject.visibility.update(visibility)
                    if (visibility == 8) {
                        service.onRenlaNiaHidden()
                    }
                }
            }
            2 -> {
                val directive = first as DirectiveMessage
                val agent = second as NuguAlertAgent
                // The same header key is logged and then passed to finish.
                val message = "[deliveryAssets] finish " + HeaderUtils.key(directive.header)
                Logger.instance.d("NuguAlertAgent", message, null)
                agent.assetDeliveries.finish(HeaderUtils.key(directive.header))
            }
            else -> {
                // Also covers negative field values. The value must be a Throwable here or the
                // cast throws.
                val agent = first as NuguCallAgent
                val info = second as CallAgentInterface.CallInfo
                val error = value as Throwable
                agent.onRequestFailed(error, info)
            }
        }
    }
}
