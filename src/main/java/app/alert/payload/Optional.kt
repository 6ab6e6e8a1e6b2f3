/*
 * Wraps a value that may be absent. A null value and EMPTY both count as empty, so presence, get,
 * orElse, equality and hashing all depend on whether value is null.
 */
package app.alert.payload

import java.util.NoSuchElementException

class Optional<out T> private constructor(val value: T? = null) {

    companion object {
        /**
         * One shared empty instance. ofNullable casts it to any type, which holds because it never
         * yields a value.
         */
        val EMPTY = Optional<Nothing>()

        @JvmStatic
        fun <T> of(value: T): Optional<T> {
            // of also accepts null, giving a separate empty instance that still equals EMPTY.
            return Optional(value)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> ofNullable(value: T?): Optional<T> {
            return if (value != null) Optional(value) else EMPTY as Optional<T>
        }
    }

    fun get(): T {
        if (value != null) {
            return value
        } else {
            // An empty Optional throws here instead of returning null.
            throw NoSuchElementException("No value present")
        }
    }

    fun isPresent(): Boolean {
        return value != null
    }

    /**
     * The value, or [other] when this one is empty.
     */
    fun orElse(other: @UnsafeVariance T): T {
        return value ?: other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Optional<*>) {
            return false
        }
        return value == other.value
    }

    override fun hashCode(): Int {
        // A null value hashes to 0 through Kotlin's nullable hashCode, which keeps this consistent
        // with equals.
        return value.hashCode()
    }

    override fun toString(): String {
        // Object's default is used, so the value is not printed.
        return super.toString()
    }
}
