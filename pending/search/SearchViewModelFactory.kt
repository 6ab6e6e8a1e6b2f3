package search

import app.display.SearchViewModelProvider

/** The search view model's provider under the name the search fragment reads: [SearchViewModelProvider]. */
class SearchViewModelFactory private constructor() {
    object InstanceHolder {
        @JvmField
        val INSTANCE: SearchViewModelProvider = SearchViewModelProvider.InstanceHolder.instance
    }
}
