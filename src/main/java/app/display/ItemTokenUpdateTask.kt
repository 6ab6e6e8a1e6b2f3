/*
 * Sends the current search list's item tokens to the display context repository. In page mode it
 * sends fromIndex through toIndex, otherwise 0 through the last item index, and an empty list when
 * no search list is set.
 */
package app.display

import search.SearchFragment

class ItemTokenUpdateTask(
    private val owner: SearchFragment,
    private val fromIndex: Int,
    private val toIndex: Int
) : Runnable {

    override fun run() {
        with(owner) {
            displayContextRepository.updateTokenList(
                viewModel.searchList.value.let {
                    if (it == null) emptyList() else it.getItemTokenList(
                        if (it.isPageMode) IntRange(
                            fromIndex,
                            toIndex
                        ) else IntRange(0, viewModel.lastItemIndex())
                    )
                }
            )
        }
    }
}
