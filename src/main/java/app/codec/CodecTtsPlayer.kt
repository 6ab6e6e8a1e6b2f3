package app.codec

/** The speech player that routes decoded audio to a stream, under the name the player provider builds it by. */
typealias CodecTtsPlayer = app.audio.source.StreamRouter
