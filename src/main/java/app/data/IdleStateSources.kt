package app.data

// The three state sources that the idle check reads, under the names the app module's provider
// (ModuleProvider, its last kind) casts them to.

/** The recognition (ASR) state source. */
typealias ContentRepository = app.events2.RecognitionStateSubject

/** The integrated TTS state source. */
typealias ProgramRepository = app.events2.TtsStateSubject

/** The audio player's state source. */
typealias KeywordRepository = app.events2.ActivityStateSubject
