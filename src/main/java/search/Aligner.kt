package search

/** The search list's aligner under the fragment's name (the fragment's package): [AlignerImpl]. */
typealias Aligner = AlignerImpl
