/*
 * Reads an updater broadcast intent once into read-only values, so OtaUpdateManager can decide
 * whether an update is starting, whether to announce it and which announcement to play.
 */
package app.ota

import android.content.Intent

class UpdateIntentExtras(intent: Intent) {
    /**
     * Any action other than the start action, including a null action, counts as a finish.
     */
    val isUpdateStart: Boolean = "nugu.intent.action.startservice.ACTION_NUGU_SERVICE_UPDATE_START" == intent.action
    val updatePackage: String? = if (intent.hasExtra("update_package")) intent.getStringExtra("update_package") else ""
    val showNotification: Boolean = intent.getBooleanExtra("update_notification", false)
    val firmwareUpdate: Boolean = intent.getBooleanExtra("update_firmware", false)
    val updatedResult: String? = if (intent.hasExtra("updated_result")) intent.getStringExtra("updated_result") else ""

    // Without an explicit TTS code, a successful result maps to 3 and a failed one to 4
    val ttsCode: Int = intent.getIntExtra("update_tts", if (updatedResult == "success") 3 else if (updatedResult == "fail") 4 else 0)
}
