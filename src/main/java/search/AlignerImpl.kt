package search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.ItemAligner
import app.display.ListItem
import app.display.SearchViewModel
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import io.reactivex.rxjava3.core.Observable

/**
 * The search fragment's aligner: the app's [ItemAligner] under the name the fragment builds. The
 * fragment's maps come from its module's providers: [itemSizes] is the spacing map
 * (startMargin, endMargin, horizontalSpace), [listOffsets] the item widths by category,
 * [tagOffsets] the focus-stroke flags by layout, [shadowOffsets] the focus icon's scale and offset
 * by category, [titleOffsets] the title widths by category.
 */
@Suppress("UNCHECKED_CAST")
class AlignerImpl private constructor(
    private val itemAligner: ItemAligner
) : app.display.Aligner by itemAligner {

    constructor(
        viewModel: SearchViewModel,
        itemOffsetProvider: ItemOffsetProvider,
        destroyViewSignal: Observable<Int>,
        titleOffsets: Map<*, *>,
        itemSizes: Map<*, *>,
        shadowOffsets: Map<*, *>,
        tagOffsets: Map<*, *>,
        listOffsets: Map<*, *>,
        listView: RecyclerView,
        titleView: TextView,
        shadowView: View,
        tagView: ImageView
    ) : this(
        ItemAligner(
            viewModel,
            itemOffsetProvider,
            destroyViewSignal,
            listOffsets as Map<String, Int>,
            itemSizes as Map<String, Int>,
            shadowOffsets as Map<String, Pair<Float, Int>>,
            tagOffsets as Map<Int, Boolean>,
            titleOffsets as Map<String, Int>,
            listView,
            titleView,
            shadowView,
            tagView
        )
    )

    /**
     * Follows the focused item view: a focused item gets its title and the shadow over it; when the
     * list lost the focus, the title and hint are emptied and the shadow hidden.
     */
    fun align(focusedView: View) {
        val holder = itemAligner.listView.findContainingViewHolder(focusedView)
        if (holder != null && focusedView.hasFocus()) {
            recycle(holder)
            bindItem(holder)
        } else {
            itemAligner.viewModel.setTitleHtml("")
            itemAligner.viewModel.setHint("")
            bindItem(null)
        }
    }

    /** Aligns [items] by their widths, measuring titles with [emptyView] when given. */
    fun align(items: List<ListItem>, emptyView: TextView?) = renderItems(items, emptyView)

    /** Numbers [searchList]'s items per page before it is shown. */
    fun prepare(searchList: SearchList) = setSearchList(searchList)

    /** What the fragment gathers before its view exists, handed to the aligner with the views. */
    class Factory(
        val itemOffsetProvider: ItemOffsetProvider,
        val destroyViewSignal: Observable<Int>,
        val titleOffsets: Map<*, *>,
        val itemSizes: Map<*, *>,
        val shadowOffsets: Map<*, *>,
        val tagOffsets: Map<*, *>,
        val listOffsets: Map<*, *>
    )
}
