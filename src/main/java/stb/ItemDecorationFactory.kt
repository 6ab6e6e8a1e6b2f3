package stb

import app.display.SearchViewModel
import app.display.SpacingItemDecoration
import javax.inject.Provider

/**
 * Provides the search list's item decoration over the spacing map ([marginsProvider]) and the
 * screen's view model.
 */
class ItemDecorationFactory(
    private val marginsProvider: Provider<*>,
    private val viewModelProvider: Provider<*>,
    private val kind: Int
) : xh.a_2<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any =
        SpacingItemDecoration(marginsProvider.get() as Map<String, Int>, viewModelProvider.get() as SearchViewModel)
}
