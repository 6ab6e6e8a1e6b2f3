package app.screen

/** The screen id under the name the screen-type step (app.alarm.DispatchingCallback kind 3) reads it by. */
typealias ScreenType = ScreenId
