package processing

/** The audio processor under the package name the keyword detector's factory imports it by. */
typealias AudioProcessor = audio.processor.AudioProcessor
