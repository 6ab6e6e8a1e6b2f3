package app.screen

/** The utterance-hint manager under the name the service models and their providers hold it by. */
typealias SpeakerVolume = app.screen.UtterancesManager
