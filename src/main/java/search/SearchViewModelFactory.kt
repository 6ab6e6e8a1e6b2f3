package search

import app.display.SearchViewModel
import app.display.SearchViewModelProvider

/** The search view model's provider under the name the search fragment reads: [SearchViewModelProvider]. */
class SearchViewModelFactory private constructor() {
    object InstanceHolder {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val INSTANCE: xh.a_2<SearchViewModel> = SearchViewModelProvider.InstanceHolder.instance as xh.a_2<SearchViewModel>
    }
}
