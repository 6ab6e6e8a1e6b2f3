package app.display

import androidx.lifecycle.LiveData

/** LiveData's current value under its shrunk name (`getValue`). */
fun <T> LiveData<T>.d(): T? = value
