package search

import app.display.SelectionState

/**
 * The search list's pager as the fragment names it: the app's [SelectionState], which
 * `app.display.SearchListPager` implements (a page move is its isChecked, a page scroll its
 * setSelected).
 */
typealias SnapPageController = SelectionState

/**
 * Moves the focus one step towards [page] (1 back, 2 on), turning the page at its edge; true when
 * the pager consumed the key.
 */
fun SnapPageController.movePage(page: Int, mustUpdateFocus: Boolean): Boolean = isChecked(page, mustUpdateFocus)
