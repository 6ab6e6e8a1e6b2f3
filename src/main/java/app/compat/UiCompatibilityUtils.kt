package app.compat

import com.skt.aidev.nugustb.business.device.model.StbVersion

/**
 * Holds the box's web UI version, which the set-top-box info providers parse and store here once
 * the box reports it, and answers the UI check that picks the "_520" layouts, themes, drawables
 * and colours made for web UI 5.2.0 and later.
 */
object UiCompatibilityUtils {
    /**
     * The parsed web UI version. It is 0.0.0 until a provider sets it, which keeps the older UI.
     */
    @JvmStatic
    @Volatile
    var webUiVersion: StbVersion = StbVersion(0, 0, 0)

    /**
     * True when the web UI is 5.2.0 or later. Read each time a screen is built, so a version set
     * later applies to the screens built after it.
     */
    @JvmStatic
    fun is520(): Boolean = webUiVersion.isEqualOrUpperThan(5, 2, 0)
}
