package theme

import app.compat.UiCompatibilityUtils

/** The screens' theme: the dark one on the boxes whose web UI is 5.2 or newer (the `_520` resources). */
object ThemeManager {
    fun isDarkTheme(): Boolean = UiCompatibilityUtils.is520()
}
