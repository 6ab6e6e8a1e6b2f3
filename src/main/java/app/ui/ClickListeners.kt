package app.ui

import android.view.View
import app.alert2.setDebouncedClickListener as debouncedClick

/** Runs [onClick] on a click, dropping further clicks within [debouncePeriod] ms. */
fun View.setDebouncedClickListener(debouncePeriod: Long = 500, onClick: (View) -> Unit) =
    debouncedClick(debouncePeriod, onClick)
