package app.display

import search.SearchFragment

/** The list has its first layout: the screen's finish timer starts, as it does for a list laid out at once. */
fun SearchFragment.onListLayoutReady() {
    startFinishTimer()
}
