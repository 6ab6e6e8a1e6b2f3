/*
 * Adapts the display items to a RecyclerView, choosing a layout per item category and using that
 * layout id as the view type. Every created holder gets one shared focus delegate and the
 * page-mode flag current at creation. A sequence mode, set by onFocusChanged and exposed as
 * focusedIndex, decides on bind how sequence labels read.
 */
package app.display

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observer
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import java.util.concurrent.atomic.AtomicInteger

class SearchListAdapter(
    internal val focusChangeObserver: Observer<View>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FocusListener {

    var numberSkippable = false

    private val sequenceMode = AtomicInteger(0)

    val items = ArrayList<DisplayItem>()

    /** Whether the list is in page mode, under the name the list update sets: page-mode holders skip their number. */
    var isPageMode: Boolean
        get() = numberSkippable
        set(value) {
            numberSkippable = value
        }

    /** The focused index, under the name the list update resets. */
    val focusedIndex: AtomicInteger get() = sequenceMode

    override fun getItemCount(): Int = items.size

    val focusListener = FocusChangeDelegate(this)

    override fun getItemViewType(position: Int): Int {
        val itemType = items[position].easyTypeCategory
        // The plain layout covers VOD and any value no branch matches; both category and type
        // constants are compared with easyTypeCategory.
        var layoutId = R.layout.holder_search_item
        if (itemType != SearchList.Item.Category.VOD.category) {
            if (itemType == SearchList.Item.Category.EPG.category || itemType == SearchList.Item.Category.CORNER.category || itemType == SearchList.Item.Category.CLIP.category) {
                layoutId = R.layout.holder_search_item_epg
            } else if (itemType == SearchList.Item.Type.ETC.type || itemType == SearchList.Item.Category.PEOPLE.category) {
                layoutId = R.layout.holder_search_item_people
            } else if (itemType == SearchList.Item.Type.TOPIC.type) {
                layoutId = R.layout.holder_search_item_topic
            } else if (itemType == SearchList.Item.Type.SEPARATOR.type) {
                layoutId = R.layout.holder_search_item_div
            } else if (itemType == SearchList.Item.Type.CANDIDATE.type) {
                layoutId = R.layout.holder_no_search_item
            }
        }
        return layoutId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder1 = holder as SearchItemViewHolder
        val item = items[position]

        val mode = sequenceMode.get()
        holder1.item = item

        holder1.binding.setVariable(12, item)
        holder1.binding.executePendingBindings()

        // Sequence label; in mode 1 the edge items are hidden or labelled as the first one
        with(holder1.itemView.findViewById<TextView>(R.id.sequence)) {
            // The label is edited only when isSequenceVisible() is false, which needs page mode
            // and a non-skippable item. The item assignment above must come first because that
            // check reads it.
            if (!holder1.isSequenceVisible()) {
                this?.let {
                    // In mode 1, an item marked edge 1 is hidden but keeps its space, and one
                    // marked edge 2 reads as the first item. Any other mode shows pageNumber.
                    val invisible = mode == 1 && item.isEdgeItemOf() == 1
                    it.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
                    it.text = if (mode == 1 && item.isEdgeItemOf() == 2) "첫번째" else item.pageNumber
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout id from getItemViewType, so it is inflated directly.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, viewType, parent, false)

        with(binding.root) {
            onFocusChangeListener = focusListener
        }

        // numberSkippable is captured now, so page-mode changes reach only holders created later.
        return SearchItemViewHolder(
            numberSkippable,
            binding
        )
    }

    override fun onFocusChanged(index: Int) {
        sequenceMode.set(index)
    }
}
