package app.screen

/** The screen ids, under the name the screen-id step returns them by. */
typealias ScreenType = ScreenId
