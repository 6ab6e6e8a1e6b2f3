/*
 * Reads the secure setting user_setup_complete; only the value 1 counts as complete, and a missing
 * setting defaults to 0.
 */
package app.alert3

import android.content.Context
import android.provider.Settings

class SetupWizardChecker(private val context: Context) {
    fun isSetupComplete(): Boolean {
        val setupCompleteValue = Settings.Secure.getInt(context.contentResolver, "user_setup_complete", 0)

        return setupCompleteValue == 1
    }
}
