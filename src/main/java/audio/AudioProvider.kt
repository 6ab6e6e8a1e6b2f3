package audio

/** The shared microphone audio source under the name the debug command service holds it by. */
typealias AudioProvider = audio3.AudioProvider
