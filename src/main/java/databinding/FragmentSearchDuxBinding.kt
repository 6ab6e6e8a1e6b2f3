package databinding

/**
 * The binding of the search result layout (fragment_search_dux) under the fragment's name: the app's
 * SearchResultBinding, which the binder mapper makes for that layout.
 */
typealias FragmentSearchDuxBinding = app.binding.SearchResultBinding
