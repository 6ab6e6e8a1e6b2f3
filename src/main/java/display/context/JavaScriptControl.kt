package display.context

import interaction.Direction

/**
 * Moves the focus or scrolls the shown template in a direction; true when the template did it.
 */
interface JavaScriptControl {
    fun focus(direction: Direction, renderer: DisplayContextProvider?): Boolean

    fun scroll(direction: Direction, renderer: DisplayContextProvider?): Boolean
}
