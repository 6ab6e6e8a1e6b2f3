package display

/** A result screen's lifecycle state, under the search screen's name: the fragment's FragmentState. */
typealias DisplayState = lifecycle.FragmentState
