package providers

/** Provides the search items' widths by category: the app's RepositoryProvider, kind 3. */
typealias ListOffsetsFactory = module.RepositoryProvider
