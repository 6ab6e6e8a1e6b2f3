package a1

/** Guava's Objects under its shrunk name; [G] is equal. */
object y_2 {
    @JvmStatic
    fun G(a: Any?, b: Any?): Boolean = com.google.common.base.Objects.equal(a, b)
}
