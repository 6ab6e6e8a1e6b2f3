package app.keyword

/** The shared microphone stream that the wake-word detector reads. */
typealias AudioInput = app.stream.AudioInputStream

/** The PCM format of that stream. */
typealias AudioFormat = hb.PcmAudioFormat
