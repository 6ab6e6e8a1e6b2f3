package s7

/** The shrunk name of the command sender's player-state handler. */
typealias l_2 = app.device2.AudioPlayerStateFunction
