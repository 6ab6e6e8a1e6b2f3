/*
 * Runs one of nine setup or cleanup actions picked by caseId, casting owner to the type that case
 * needs. Cases 0 to 7 are explicit, and any other value treats owner as a CallManager2 whose audio
 * mode is restored. Case 0 derives a device id from a network MAC address. The others reset a
 * header, post a main-thread task, shut down playback and calls, stop or release players, or close
 * a stream reader.
 */
package app.alert.sync3

import android.net.Uri
import app.alert.NuguAlertPlayer
import app.attachment.StreamChannel
import app.call.CallController
import app.call.TtsPlayer
import app.call2.CallManager2
import app.dispatch2.ResetInternalTask
import app.migration2.MigrationDependencies
import app.util.NetworkUtils
import audioplayer.AudioPlayerAgent
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import kotlin.jvm.internal.Ref
import playback.PlaybackButton
import java.net.NetworkInterface
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action

class MultiTaskRunnable (val owner: Any, val caseId: Int) : Action {
    override fun run() {
        when(caseId){
            0 -> {
                val authRepositoryImpl = owner as AuthRepositoryImpl

                // eth0 is tried first. The first matching interface with a hardware address is
                // formatted by MacFormatter. Any exception from enumerating interfaces is
                // swallowed and leaves macAddress empty.
                var macAddress = ""
                val preferenceManager = authRepositoryImpl.preferenceManager
                try {
                    macAddress =
                        NetworkInterface.getNetworkInterfaces()?.toList()?.asSequence()
                            ?.filter(NetworkUtils.InterfaceNameMatcher("eth0"))
                            ?.filter(NetworkUtils.HasHardwareAddressPredicate.instance)
                            ?.map(NetworkUtils.MacFormatter.instance)?.firstOrNull() ?: ""
                } catch (ignored: Exception) {
                }

                // Falls back to wlan0 only when eth0 gave no address. If both fail, an empty
                // string is stored as the device id.
                if (macAddress.isEmpty()) {
                    try {
                        macAddress =
                            NetworkInterface.getNetworkInterfaces()?.toList()?.asSequence()
                                ?.filter(NetworkUtils.InterfaceNameMatcher("wlan0"))
                                ?.filter(NetworkUtils.HasHardwareAddressPredicate.instance)
                                ?.map(NetworkUtils.MacFormatter.instance)?.firstOrNull() ?: ""
                    } catch (ignored: Exception) {
                    }
                }

                preferenceManager.deviceId = macAddress
                // Reads the id back from preferenceManager instead of using macAddress, so the
                // repository gets whatever the preference holds after the write.
                authRepositoryImpl.setDeviceUniqueId(preferenceManager.deviceId)
            }
            1 -> {
                val migrationDependencies = owner as MigrationDependencies

                Timber.d("checkAndDoMigration doFinally change default header", *arrayOf<Any>())
                migrationDependencies.headerProvider.setDefaultHeader(false)
            }
            2 -> {
                val tmpToast = owner as Ref.ObjectRef<*>

                // The ObjectRef is handed over as is, so the task sees whatever value it holds
                // when it runs on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect(ResetInternalTask(tmpToast, 2))
            }
            3 -> {
                // Shuts down activity in this order: audio playback, wakeup if active, the active
                // call, then a power-off broadcast to the btv service URI. The cast throws if the
                // player is not an AudioPlayerAgent.
                val service = owner as NuguServiceAlertModel
                val player = service.client.platform.player
                if (player != null) {
                    (player as AudioPlayerAgent).press(PlaybackButton.STOP)
                }
                if(service.client.isWakeupActive) {
                    service.client.stop(stopWakeup=true)
                }
                val activeCall = service.client.platform.activeCall
                if(activeCall != null) {
                    activeCall.pause(true)
                }
                // The payload is the Gson JSON of a PowerCtrl/OFF control info, sent under
                // ExtraKey.PARAM.
                service.externalBroadcastSender
                    .sendBroadcast(
                        "NUGU_AI_BROADCAST_TO_APP",
                        ExtraKey.PARAM,
                        service.gson
                            .toJson(
                                BtvSendControlCustomInfo(
                                    "PowerCtrl",
                                    "OFF"
                                )
                            ),
                        Uri.parse("service://btv")
                    )
            }
            4 -> {
                val player = owner as NuguAlertPlayer

                player.stopPlayer2()
            }
            5 -> {
                var streamReader = owner as StreamChannel.StreamReader

                streamReader.close()
            }
            6 -> {
                val controller = owner as CallController

                controller.player.stop()
            }
            7 -> {
                val player = owner as TtsPlayer

                player.release()
            }
            else -> {
                val callManager2 = owner as CallManager2

                Timber.d("[restoreAudioMode]", *arrayOf<Any>())
                // The saved audioStatus is written back only when the current mode differs. The
                // speaker is switched off in both branches.
                val systemUsedMode = callManager2.audioManager.getMode()
                if (systemUsedMode != callManager2.audioStatus) {
                    callManager2.audioManager.setMode(callManager2.audioStatus)
                    callManager2.audioManager.setSpeakerOn(
                        false
                    )
                } else {
                    callManager2.audioManager.setSpeakerOn(
                        false
                    )
                }
            }
        }
    }
}
