package stb

import display.context.JavaScriptControl
import interaction.Direction

/**
 * A list screen's side of the display controller: a scroll request and a focus (page) request in a
 * direction, which the controller's scroll and focus calls reach.
 */
interface PageNavigator : JavaScriptControl {
    fun onScrollRequested(direction: Direction, target: NavigationContext?): Boolean

    fun onPageRequested(direction: Direction, target: NavigationContext?): Boolean

    override fun scroll(direction: Direction, renderer: NavigationContext?): Boolean = onScrollRequested(direction, renderer)

    override fun focus(direction: Direction, renderer: NavigationContext?): Boolean = onPageRequested(direction, renderer)
}
