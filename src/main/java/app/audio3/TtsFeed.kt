package app.audio3

/** The local speech player, under the name its focus controller takes it by. */
typealias TtsFeed = LocalTtsManager
