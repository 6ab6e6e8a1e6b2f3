package app.audio.source

/** The switching audio source under the name that the call controller and its factory take it by. */
typealias AudioSource2 = AlertPlayer
