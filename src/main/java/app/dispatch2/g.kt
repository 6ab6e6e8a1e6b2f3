package app.dispatch2

import okio.Buffer

/** The shrunk name of a Buffer's size in bytes. */
val Buffer.g: Long
    get() = size
