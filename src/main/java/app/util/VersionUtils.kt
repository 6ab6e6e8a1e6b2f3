/*
 * Parses version strings: the middle number of a dotted firmware version, and up to three numbers
 * of a set-top box version. Both fall back to defaults instead of throwing.
 */
package app.util

import android.util.Log
import com.skt.aidev.nugustb.business.device.model.StbVersion
import app.logging3.DebugFlags

object VersionUtils {
    /** This object, under the name its callers reach it by. */
    @JvmStatic
    val instance: VersionUtils
        get() = this

    /**
     * @return Returns the numeric version (2nd of 'aa.bb.cc'). Returns 0 for any exception.
     */
    fun parseMinorVersion(firmwareVersion: String): Int {
        val firmwareServiceVersion = runCatching {
            // For example, "1.23.4" gives 23 and "1" gives 0, while "1.x.4" throws inside
            // runCatching and so also gives 0.
            firmwareVersion.split('.').getOrNull(1)?.toInt() ?: 0
        }.getOrDefault(0)
        if (DebugFlags.enabled) {
            Log.d("VersionUtils", "firmwareServiceVersion $firmwareServiceVersion")
        }
        return firmwareServiceVersion
    }

    fun parseStbVersion(
        versionString: String,
        defaultValue: StbVersion = StbVersion(0, 0, 0),
    ): StbVersion {
        val stbFullVersion = runCatching {
            val parts: Sequence<String> = "\\d+"
            .toRegex()
            .findAll(versionString)
            .map(MatchResult::value)
            .take(3)

            if (parts.count() > 0) {
                StbVersion(
                    major = parts.elementAtOrNull(0)?.toInt() ?: 0,
                    minor = parts.elementAtOrNull(1)?.toInt() ?: 0,
                    patch = parts.elementAtOrNull(2)?.toInt() ?: 0,
                )
            } else {
                defaultValue
            }
        }.getOrDefault(defaultValue)
        if (DebugFlags.enabled) {
            Log.d("VersionUtils", "stbFullVersion = $stbFullVersion")
        }
        return stbFullVersion
    }
}
