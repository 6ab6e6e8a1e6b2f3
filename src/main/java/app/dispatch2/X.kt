package app.dispatch2

import okhttp3.ResponseBody

/** The shrunk name of ResponseBody.string(): the whole body as text. */
fun ResponseBody.X(): String = string()
