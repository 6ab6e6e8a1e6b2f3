package app.transition

/** The TTS player's main-volume fade step, kind 24 of [app.fade.DuckFadeAction]. */
typealias PlayerVolumeSetter = app.fade.DuckFadeAction
