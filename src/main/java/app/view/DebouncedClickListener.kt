package app.view

import android.view.View

/** The debounced click listener of app.chips, called with the period first. */
fun DebouncedClickListener(debouncePeriod: Long, clickAction: (View) -> Unit): View.OnClickListener =
    app.chips.DebouncedClickListener(clickAction, debouncePeriod)
