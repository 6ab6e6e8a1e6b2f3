package providers

/** Provides the search items' title widths by category (an item's width): the app's RepositoryProvider, kind 3. */
typealias TitleOffsetsFactory = module.RepositoryProvider
