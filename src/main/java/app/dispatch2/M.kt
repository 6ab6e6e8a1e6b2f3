package app.dispatch2

import okhttp3.Callback
import okhttp3.internal.connection.RealCall

/** RealCall.enqueue under its shrunk name. */
fun RealCall.M(callback: Callback) = enqueue(callback)
