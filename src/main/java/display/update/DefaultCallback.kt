package display.update

import interaction.Direction

/**
 * The display controller the agents call: what is visible and focused on the template, and the
 * focus and scroll moves the server asks for.
 */
interface DefaultCallback : DisplayContract.RenderCallback {
    fun getVisibleTokens(): List<String>?

    fun getFocusedToken(): String?

    fun moveFocus(direction: Direction): Boolean

    fun scrollFocus(direction: Direction): Boolean
}
