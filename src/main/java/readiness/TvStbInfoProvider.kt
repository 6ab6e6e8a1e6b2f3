/*
 * Connects to the TVSystem service. Once connected, it caches the system handle, copies the STBID
 * and WEBUI_VERSION properties into preferences and sets UiCompatibilityUtils.webUiVersion from
 * the stored value. A disconnect clears the handle and calls connect() again, so the getters
 * return null until a connection succeeds.
 */
package readiness

import android.content.Context
import android.util.Log
import app.compat.UiCompatibilityUtils
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.util.VersionUtils
import com.tvstorm.tv.TVContextManager
import com.tvstorm.tv.framework.TVSystem
import com.tvstorm.tv.systemframework.system.ITVSystem
import timber.log.Timber

internal class TvStbInfoProvider(context: Context, private val preferences: PreferenceManager): ServiceHandle {

    /**
     * Null before the first connection and after each disconnect.
     */
    private var system: ITVSystem? = null

    private val tvSystem = TVContextManager.getInstance(context).getService("TVSystem") as TVSystem
    private val connectionListener = object : TVSystem.ConnectionListener {
        override fun onTVServiceConnected() {
            Timber.d("[onTVServiceConnected]")
            tvSystem.system?.also {
                system = it
                // Each property is written only when it is non-null, so a missing value leaves the
                // earlier preference in place.
                it.getProperty("STBID")
                    ?.also { stbId -> preferences.stbId = stbId }
                it.getProperty("WEBUI_VERSION")
                    ?.also { webUiVersion -> preferences.webUiVersion = webUiVersion }
                // Parses the stored preference rather than the fresh property, so a null
                // WEBUI_VERSION falls back to the last saved value.
                val webUiStbVersion = VersionUtils.parseStbVersion(preferences.webUiVersion)
                if (DebugFlags.isDebug) {
                    Log.v("UiCompatibilityUtils", "initialize, webUiVersion = $webUiStbVersion")
                }
                UiCompatibilityUtils.webUiVersion = webUiStbVersion
            }
            Timber.d("[onTVServiceConnected] --")
        }

        override fun onTVServiceDisconnected() {
            Timber.d("[onTVServiceDisconnected]")
            system = null
            connect()
        }
    }

    init {
        connect()
    }

    override fun connect() {
        // Returns early if already connected; a failed connect is only logged and is not retried
        // here.
        if (tvSystem.isConnected()) return
        try {
            tvSystem.connect(connectionListener)
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    override val name: String?
        get() = system?.modelName
    override val id: String?
        get() = system?.companionProperties?.channelName
    override val version: String?
        get() = system?.getProperty("WEBUI_VERSION")

    override fun release() {}
}
