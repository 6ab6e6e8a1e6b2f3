package i4

/** Guava's Predicate under its shrunk name; [a] is apply. */
interface g_2<T> : com.google.common.base.Predicate<T> {
    fun a(input: T): Boolean

    override fun apply(input: T): Boolean = a(input)
}
