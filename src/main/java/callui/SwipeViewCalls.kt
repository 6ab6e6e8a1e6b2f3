package callui

import app.list.ListItemAdapter
import com.skt.aidev.nugustb.ui.TextSwipeView

/** Hands the guide texts to the swipe view, which starts over from the first page. */
fun TextSwipeView.setAdapter(listAdapter: ListItemAdapter?) {
    adapter = listAdapter
}

/** Tells the swipe view showing this adapter that its items changed (it pages through them again). */
fun ListItemAdapter.notifyDataSetChanged() {
    onItemClick?.invoke(this)
}
