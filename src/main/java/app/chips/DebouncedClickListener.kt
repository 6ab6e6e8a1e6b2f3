/*
 * Drops clicks that come too soon after the last accepted one.
 */
package app.chips

import android.view.View

class DebouncedClickListener(
    val listener: (View) -> Unit,
    val interval: Long
): View.OnClickListener
{
    var lastClickTime = 0L

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        // With an interval of 500, clicks at 1000 and 1300 keep only the first. A rejected click
        // leaves `lastClickTime` unchanged, so a click at 1500 passes.
        if (currentClickTime - lastClickTime < interval) return

        lastClickTime = currentClickTime

        listener(view)
    }
}
