package app.alert

/** The alarm's playback state, under the name the box's alarm commands read it by. */
typealias AudioPlayState = AlertState
