package app.input

/** The microphone source the agent builder hands the client, under the name it imports. */
typealias AudioProvider = audio3.AudioProvider
