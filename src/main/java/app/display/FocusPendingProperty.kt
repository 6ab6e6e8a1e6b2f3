/*
 * An Int property delegate for a SearchListPager that acts only when the value is set to 0. If the
 * pager's lastDirection is positive, it checks the focused holder and moves the selection in that
 * direction. If that holder's item can't take focus, the direction is also saved in pendingPage.
 * Otherwise, when pendingPage is set and the list is idle, it applies that page. Any nonzero new
 * value does nothing.
 */
package app.display

import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import timber.log.Timber

class FocusPendingProperty(
    initialValue: Int,
    private val aligner: SearchListPager
) : ObservableProperty<Int>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Int,
        newValue: Int
    ) = when (newValue) {
        0 -> {
            aligner.let {
                when {
                    // Only a positive direction is handled here; getAndSet(0) below uses it up, so
                    // a second change to 0 doesn't repeat the move.
                    it.lastDirection.get() > 0 -> {
                        // Need to pass focus
                        val focusedIndex =
                            ViewUtils.findFocusedHolder(it.recyclerView)?.adapterPosition ?: -1

                        if (focusedIndex == -1) {
                            Timber.w(
                                "[setPassFocusIfUnFocusable] " +
                                        "Failed to set pass focus as pending because focused position: $focusedIndex"
                            )
                        } else if (it.presenter.getSearchItem(focusedIndex)?.isUnFocusable() == true) {
                            // The saved direction is picked up by the pendingPage branch on a
                            // later change to 0.
                            it.pendingPage.set(it.lastDirection.get())
                        }

                        it.setSelected(it.lastDirection.getAndSet(0), true, false)
                    }
                    it.pendingPage.get() != 0 -> {
                        // While the list is scrolling, pendingPage stays set and is tried again on
                        // the next change to 0.
                        if (it.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            it.isChecked(it.pendingPage.getAndSet(0), true)
                        }
                    }
                }
            }
        }
        else -> {}
    }
}
