/*
 * Parses a present web UI version string and stores the result in Logger.webUiVersion. Debug
 * builds also log it. An absent value leaves the stored version unchanged.
 */
package app.lanledex.callbacks

import android.util.Log
import app.compat.UiCompatibilityUtils
import app.logging.Logger
import app.logging3.DebugFlags
import app.alert.payload.Optional
import app.util.VersionUtils

object WebUiVersionHandler : Function1<Optional<String>, Unit> {
    override fun invoke(it: Optional<String>) {
        if (it.value != null) {
            val parseStbVersion = VersionUtils.parseStbVersion((it.value as String?)!!)
            if (DebugFlags.isDebug) {
                Log.v("UiCompatibilityUtils", "initialize, webUiVersion = $parseStbVersion")
            }
            Logger.webUiVersion = parseStbVersion
        }
    }
}
