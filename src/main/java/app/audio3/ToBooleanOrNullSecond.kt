/*
 * Returns the value when it is a Boolean, otherwise null.
 */
package app.audio3

internal val asBooleanOrNull: (Any?) -> Boolean? = { value -> value as? Boolean }
