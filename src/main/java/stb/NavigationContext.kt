package stb

/** What a screen shows, as a navigation request names its target: the display context provider. */
typealias NavigationContext = display.context.DisplayContextProvider
