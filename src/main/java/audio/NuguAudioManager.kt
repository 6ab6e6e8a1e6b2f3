package audio

import app.audio3.AudioController

/** The box's audio manager under the name the search screen uses: the app's [AudioController]. */
typealias NuguAudioManager = AudioController
