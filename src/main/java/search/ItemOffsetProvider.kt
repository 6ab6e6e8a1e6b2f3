package search

/** What tells the search list's aligner the item offsets (the decoration): the app's DisplayListener. */
typealias ItemOffsetProvider = app.display.DisplayListener
