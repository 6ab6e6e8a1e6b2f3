package search

import androidx.recyclerview.widget.LinearLayoutManager

/** The layout manager's last visible item position, under the shrunk name the search fragment calls. */
fun LinearLayoutManager.X0(): Int = findLastVisibleItemPosition()
