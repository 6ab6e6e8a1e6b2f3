package app.display

/** Moves the focus one step towards [page] (1 back, 2 on), turning the page at its edge (the pager's isChecked). */
fun SelectionState.selectPage(page: Int, mustUpdateFocus: Boolean): Boolean = isChecked(page, mustUpdateFocus)

/** Turns the list one page towards [page] (1 back, 2 on), scrolled or by focus (the pager's setSelected). */
fun SelectionState.scrollToPage(page: Int, doScroll: Boolean, mustUpdateFocus: Boolean) =
    setSelected(page, doScroll, mustUpdateFocus)
