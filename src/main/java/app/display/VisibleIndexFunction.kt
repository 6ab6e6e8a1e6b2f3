/*
 * Gives the first completely visible adapter position for direction 1 and the last one for any
 * other direction, or -1 when the layout manager is null.
 */
package app.display

import androidx.recyclerview.widget.LinearLayoutManager

object VisibleIndexFunction : (LinearLayoutManager?, Int) -> Int {
    override fun invoke(lm: LinearLayoutManager?, direction: Int): Int =
        when (direction) {
            1 -> {
                lm?.findFirstCompletelyVisibleItemPosition() ?: -1
            }
            else -> {
                lm?.findLastCompletelyVisibleItemPosition() ?: -1
            }
        }
}
