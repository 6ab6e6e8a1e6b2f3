package extensions

import app.connection.c

/**
 * Copies every field of [source] into [target], so holders of the [target] object see the new
 * credentials.
 */
fun saveCredentials(target: c, source: c) {
    target.a = source.a
    target.b = source.b
    target.c = source.c
    target.d = source.d
    target.e = source.e
    target.f = source.f
}
