package stb

/** A screen's display controller (focus and scroll directives, visible tokens) under the search screen's name. */
typealias StbDisplayController = display.context.DisplayControllerBridge
