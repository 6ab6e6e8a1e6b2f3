package stb

/** The display context that a list screen keeps, under the name the search screen takes it by. */
typealias StbKeyHandler = display.context.TokenContextProvider
