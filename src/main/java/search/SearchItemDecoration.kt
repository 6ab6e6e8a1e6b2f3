package search

/** The search list's item decoration under the fragment's name: the app's SpacingItemDecoration. */
typealias SearchItemDecoration = app.display.SpacingItemDecoration
