/*
 * Forwards list scroll deltas to the chips view's listener, if one is set.
 */
package app.chips

import androidx.recyclerview.widget.RecyclerView
import com.skt.nugu.sdk.platform.android.ux.widget.NuguChipsView

class ChipsScrollListener(val chipsView: NuguChipsView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        chipsView.scrollListener?.onScrolled(dx, dy)
    }
}
