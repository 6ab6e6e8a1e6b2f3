package search

import androidx.recyclerview.widget.LinearLayoutManager

/** The layout manager's first visible item position, under the shrunk name the search fragment calls. */
fun LinearLayoutManager.R0(): Int = findFirstVisibleItemPosition()
