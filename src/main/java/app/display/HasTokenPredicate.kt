/*
 * True exactly for display items whose token is non-null; holds no state.
 */
package app.display

object HasTokenPredicate : (DisplayItem) -> Boolean {
    override fun invoke(item: DisplayItem): Boolean {
        return item.token != null
    }
}
