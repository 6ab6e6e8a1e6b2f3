package search

/** The search list's aligner under the fragment's name (the fragment's package). */
typealias Aligner = app.display.Aligner
