/*
 * Starts a service for a class/event pair, but only when the class is VoiceChromeUIService; any
 * other class does nothing. If the event is DialogUxStateInfo, its dialog mode, session flag and
 * optional chips payload are copied into extras, with the chips converted to parcelable form. Any
 * other event starts the service with no extras.
 */
package app.debug

import android.content.Intent
import com.skt.aidev.nugustb.nugusdk.chips.ParcelableChip
import com.skt.aidev.nugustb.nugusdk.chips.ParcelableChipPayload
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.service.NuguService
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService

class RenlaNiaStarter(private val service:NuguService) : (Pair<Class<*>, Any?>) -> Unit {
    override fun invoke(arg:Pair<Class<*>, Any?>) {
        // takeIf gives null for any class other than VoiceChromeUIService, so the let block and
        // the service start are skipped.
        val (Clz, event) = arg
        (Intent(service, Clz).takeIf { Clz == VoiceChromeUIService::class.java } as? Intent)?.let { intent ->
            (event as? DialogUxStateInfo)?.let { info ->
                intent.putExtra("dialog_mode", info.dialogMode)
                // With a null payload the chips_payload extra is left out entirely.
                info.chipsPayload?.let { payload ->
                    intent.putExtra(
                        "chips_payload",
                        ParcelableChipPayload(
                            payload.b(),
                            payload.a().map { ParcelableChip(it.c(), it.a(), it.b()) })
                    )
                }
                intent.putExtra("session_activated", (info.sessionActivated))
            }
            // Runs for every event type once the class matches, including a null event.
            service.startService(intent)
        }
    }
}
