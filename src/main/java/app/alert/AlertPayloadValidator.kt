/*
 * Normalizes an AlertPayload by computing up to three corrections and applying them in a single
 * copy, and only when at least one is needed; otherwise the original instance is returned. Each
 * correction is held as a nullable value, where null means the field keeps its current value.
 */
package app.alert

import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.ResourceType
import com.skt.nugu.agent.alert.agent.payload.Type
import java.util.concurrent.Callable

class AlertPayloadValidator(val origin: AlertPayload): Callable<AlertPayload> {
    override fun call(): AlertPayload {
        var adjusted = origin
        var newType: ResourceType? = null
        if (adjusted.alarmResourceType == ResourceType.INTERNAL) {
            // an internal alarm that carries a music or TTS asset is switched to that resource type
            when {
                // AudioPlayer.Play is checked first, so an asset list holding both types yields
                // MUSIC, not TTS.
                adjusted.assetWithDefault.any { it.type == "AudioPlayer.Play" } -> {
                    newType = ResourceType.MUSIC
                }
                adjusted.assetWithDefault.any { it.type == "TTS.Attachment" } -> {
                    newType = ResourceType.TTS
                }
            }
        }
        var newMinDur: Long? = null
        // Only an explicit 0 is replaced: a null value stays null, and non-alarm types keep their
        // 0. Example: an ALARM with 0 becomes 180.
        if (adjusted.alertType == Type.ALARM && adjusted.minDurationInSec != null && adjusted.minDurationInSec == 0L) {
            newMinDur = 180L
        }
        var newAssetRequired: Long? = null
        // A null value counts as 0 and is left alone. The check reads the type before the copy, so
        // an INTERNAL alarm switched to MUSIC above still has its value reset to 0.
        if ((adjusted.assetRequiredInMilliseconds ?: 0L) > 0L && adjusted.alarmResourceType == ResourceType.INTERNAL) {
            newAssetRequired = 0L
        }

        if (newType != null || newMinDur != null || newAssetRequired != null) {
            // The log shows each old value beside its replacement, with null for fields that are
            // kept.
            Logger.instance.d(
                "NuguAlertDelegate",
                "[validateAlarmPayload] (${adjusted.alarmResourceType} -> $newType) ${adjusted.minDurationInSec} -> $newMinDur ${adjusted.assetRequiredInMilliseconds} -> $newAssetRequired",
                null
            )
            adjusted = adjusted.copy(
                alarmResourceType = newType ?: adjusted.alarmResourceType,
                minDurationInSec = newMinDur ?: adjusted.minDurationInSec,
                assetRequiredInMilliseconds = newAssetRequired ?: adjusted.assetRequiredInMilliseconds
            )
        }
        return adjusted
    }
}
