/*
 * Resolves a response-failure request to either a silent URI or the URI of a bundled WAV resource.
 * The choice depends on preference settings and the device type, and those preferences are read on
 * every call rather than cached here.
 */
package device.response

import android.content.Context
import android.net.Uri
import app.playback.UriResolver
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import java.net.URI

class ResponseUriResolver (
    val context: Context,
    val preferenceManager: PreferenceManager,
    val deviceType: DeviceType
) : UriResolver {

    /**
     * Returned whenever the failure sound should not play.
     */
    private val silentUri: URI = URI("0")

    override fun resolve(
        name: UriResolver.ResolveError
    ) = when(name){
        // In Kotlin, && binds tighter than ||. So the beep flag being off silences the sound on
        // its own; otherwise the device, beep-state and wake-up conditions must all hold together.
        UriResolver.ResolveError.RESPONSE_FAIL -> {
            // Stay silent when disabled, or on a non-smart Android TV device with the setting off and no voice wake-up
            if (!preferenceManager.responseFailureBeep || (DeviceType.isAndroidTvOS(deviceType,preferenceManager.firmwareOs) &&
                            deviceType.group != StbGroup.SMART) && preferenceManager.beepState == "off" && preferenceManager.wakeUpType != WakeUpType.VOICE.type && preferenceManager.wakeUpType != WakeUpType.DVC_MIC.type
                ) {
                silentUri
            } else {
                // The Android Uri is converted through its string form because resolve returns a
                // java.net.URI.
                URI(buildResourceUri(R.raw.responsefail_800ms, "audio/wav").toString())
            }
        }
    }

    /**
     * Joins the package name and numeric resource id, and adds the MIME type as a query parameter.
     */
    fun buildResourceUri(resId: Int, mimeType: String): Uri {
        return Uri.parse("android.resource://" + context.packageName + "/" + resId + "?mime=" + mimeType)
    }
}
