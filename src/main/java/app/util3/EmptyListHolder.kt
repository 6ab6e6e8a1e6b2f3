/*
 * One shared, lazily created empty list typed with a star projection.
 */
package app.util3

object EmptyListHolder {
    val emptyList : List<*> by lazy { emptyList<Any>() }
}
