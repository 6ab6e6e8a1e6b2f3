/*
 * Two jobs share one Action, chosen by kind, with target and argument cast to what that job needs.
 * Kind 0 takes the SDK model and a dialog UX state. If the whitelist allows the app, the state
 * goes to the voice chrome UI, but only when internet is available. If not, the block is reported
 * and listening stops. Any other kind sets a beep player's state holder from a Boolean.
 */
package app.lanledex.callbacks

import android.net.Uri
import app.sound.BeepPlayer
import app.sound.update
import app.util.VersionUtils
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkCommand
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import io.reactivex.rxjava3.functions.Action

class ServiceStateRunnable(private val target: Any, private val argument: Any, private val kind: Int) :
    Action {
    override fun run() {
        when (kind) {
            0 -> {
                // A target or argument of the wrong type for the kind throws ClassCastException
                // here.
                val model = target as NuguServiceSdkModel
                val dialogUxStateInfo = argument as DialogUxStateInfo
                if (model.whiteListAppManager.isAllowed()) {
                    if (model.internetAvailableSubject.isInternetAvailable) {
                        model.classPairSource.publish(Pair(VoiceChromeUIService::class.java, dialogUxStateInfo))
                    }
                } else {
                    // A web UI at 5.3.0 or newer gets an ASR_IMPOSSIBLE deep-link broadcast, with
                    // the foreground app and block reason as JSON. Older versions, such as 5.2.9,
                    // get the block message id published instead.
                    if (VersionUtils.parseStbVersion(model.preferenceManager.webUiVersion).isEqualOrUpperThan(5, 3, 0)) {
                        val param = model.gson.toJson(
                            ExternalBroadcastInfo(null, "com.skt.aidev.nugustb", RunDeepLinkCommand.ASR_IMPOSSIBLE.command, mapOf(Pair("foreground", model.whiteListAppManager.foregroundApp()), Pair("reason", model.whiteListAppManager.blockReason().name)))
                        )
                        model.externalBroadcastSender.sendBroadcast("NUGU_AI_BROADCAST_TO_APP", ExtraKey.PARAM, param, Uri.parse("service://btv"))
                    } else {
                        model.integerSource.publish(model.whiteListAppManager.blockMessage())
                    }
                    model.clientManager.stopListening()
                }
            }

            else -> {
                val player = target as BeepPlayer
                player.stateHolder.update(argument as Boolean)
            }
        }
    }
}
