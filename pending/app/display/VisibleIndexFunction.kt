package app.display

import androidx.recyclerview.widget.LinearLayoutManager

object VisibleIndexFunction : (LinearLayoutManager?, Int) -> Int {
    override fun invoke(lm: LinearLayoutManager?, direction: Int): Int =
        when (direction) {
            // Any direction other than 1 takes the second branch. A null layout manager or no view
            // found gives -1.
            1 -> {
                lm?.R0() ?: -1
            }
            else -> {
                lm?.let { layoutManager ->
                    val view = layoutManager.Z0(layoutManager.x() - 1, -1, true, false)
                    view?.let { layoutManager.Q(it) }
                } ?: -1
            }
        }
}
