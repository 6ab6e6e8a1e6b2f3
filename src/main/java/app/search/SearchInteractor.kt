package app.search

/** The idle check (nothing recognizing, speaking, playing or on screen), as its provider names it. */
typealias SearchInteractor = app.util.IdleChecker
