package app.screen

/** The utterance-hint manager, which fetches and caches the guides of the screens it is given. */
typealias UpdateManager = UtterancesManagerImpl
