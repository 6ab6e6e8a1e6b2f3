/*
 * Forwards each focus gain or loss to the adapter's observer, passing the view.
 */
package app.display

import android.view.View

class FocusChangeDelegate(
    private val adapter: SearchListAdapter
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        adapter.focusChangeObserver.onNext(v)
    }
}
