package app.audio

/** The local speech player, under the name the beep controller takes it by. */
typealias LocalTtsPlayer = app.audio3.Player2
