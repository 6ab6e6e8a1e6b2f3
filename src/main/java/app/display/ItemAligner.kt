/*
 * Lays out a horizontal search list. renderItems picks the start offset and busy flag from item
 * widths. setSearchList assigns page numbers and edge marks. The shadow and title views follow
 * bound and recycled holders. bindItem feeds holders into shadowSubject and recycle feeds
 * titleSubject. Each subject is observed through listView.post, so its subscriber touches views on
 * the list's message queue, and each stops when destroyViewSignal emits. Item widths come from
 * widthMap by category, and spacing supplies the gap and margins.
 */
package app.display

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alert2.CommonUtils
import app.alert2.dpToPx
import app.util.ViewUtils
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

class ItemAligner(
    val viewModel: SearchViewModel,
    private val itemDecoration: DisplayListener,
    destroyViewSignal: Observable<Int>,
    private val widthMap: Map<String, Int>,
    spacing: Map<String, Int>,
    val ratioMap: Map<String, Pair<Float, Int>>,
    val focusStrokeMap: Map<Int, Boolean>,
    val maxTitleWidthMap: Map<String, Int>,
    val listView: RecyclerView,
    val titleView: TextView,
    val shadowView: View,
    val imageView: ImageView,
) : Aligner {
    val iconSize = listView.context.dpToPx(31f)
    /**
     * init seeds "relativeX" with 0; clear() empties the whole map.
     */
    val extras: MutableMap<String, Any> = mutableMapOf<String, Any>()

    class Offsets(
        var offsetX: Float,
        var offsetY: Float,
        var scale: Float,
    )

    /**
     * Written in the shadow pipeline's doOnNext and read in its onNext, both after observeOn, so
     * both run on the posted queue.
     */
    val bounds = Offsets(0f, 0f, 0f)

    class Indicator(
        var pivotX: Float,
        var pivotY: Float,
        var gravity: Int,
    )

    val pivot = Indicator(0f, 0f, 0)

    /** The focus indicator's start x, icon half-width and width limit, as the title step sets them. */
    val indicator: Indicator get() = pivot

    /** The widest title each category may show, by category. */
    val maxTitleWidths: Map<String, Int> get() = maxTitleWidthMap

    /** The left and right edges of the list's content area (inside its padding), in its own x. */
    val contentLeft: Float get() = listView.paddingLeft.toFloat()
    /**
     * For example, width 1920 and paddingRight 60 give 1860.
     */
    val contentRight: Float get() = (listView.width - listView.paddingRight).toFloat()

    private val shadowSubject = PublishSubject.create<RecyclerView.ViewHolder>()
    private val titleSubject = PublishSubject.create<RecyclerView.ViewHolder>()

    /**
     * Keys missing from spacing default to 0, so the layout math below then runs with no gap or
     * margin.
     */
    private var horizontalSpace = spacing["horizontalSpace"] ?: 0
    private var startMargin = spacing["startMargin"] ?: 0
    private var endMargin = spacing["endMargin"] ?: 0

    class Params(
        val itemDecoration: DisplayListener,
        val destroyViewSignal: Observable<Int>,
        val dimenMap: Map<String, Int>,
        val marginMap: Map<String, Int>,
        val ratioMap: Map<String, Pair<Float, Int>>,
        val focusStrokeMap: Map<Int, Boolean>,
        val maxTitleWidthMap: Map<String, Int>,
    )

    /**
     * Recycle a ViewHolder of item
     *
     * @param holder ViewHolder has unbound
     */
    override fun recycle(holder: RecyclerView.ViewHolder) {
        /**
         * For an item that shows a title, the title is set later on the posted queue through
         * titleSubject; otherwise the title and hint are cleared right away.
         */
        val item = viewModel.getSearchItem(holder.adapterPosition)
        if (item != null && !item.isTypeOfHideTitle()) {
            titleSubject.onNext(holder)
        } else {
            viewModel.setTitleHtml("")
            viewModel.setHint("")
        }
    }

    init {
        extras["relativeX"] = 0
        // takeUntil ends the subscription once destroyViewSignal emits, so no posted work reaches
        // views after teardown.
        shadowSubject.takeUntil(destroyViewSignal).observeOn(Schedulers.from { listView.post(it) })
            .doOnNext({ holder ->
                // Keep the bounds of the focused item for the shadow view
                bounds.offsetX = holder.itemView.x
                bounds.offsetY = holder.itemView.y
                // Only scaleX is kept; onNext applies it to both axes of the shadow.
                bounds.scale = holder.itemView.scaleX
            })
            .subscribeBy(
                onError = { throwable ->
                    Timber.w("Failed to set highlight viewHolder. $throwable")
                },
                onNext = {
                    // Move the shadow view onto the focused item
                    shadowView.x = bounds.offsetX
                    shadowView.y = bounds.offsetY
                    shadowView.scaleX = bounds.scale
                    shadowView.scaleY = bounds.scale
                    shadowView.visibility = View.VISIBLE
                },
            )

        titleSubject.takeUntil(destroyViewSignal).observeOn(Schedulers.from { listView.post(it) })
            .doOnNext({
                // The title view is hidden before the new title HTML is set in onNext.
                titleView.visibility = View.INVISIBLE
            })
            .subscribeBy(
                onError = { throwable ->
                    Timber.w("Failed to set title. $throwable")
                },
                onNext = { holder ->
                    val item = viewModel.getSearchItem(holder.adapterPosition)

                    if (item == null || item.isTypeOfHideTitle()) viewModel.setTitleHtml("")
                    else viewModel.setTitleHtml(item.getTitleText())
                },
            )
    }

    /**
     * Bind a ViewHolder of item
     *
     * @param holderRef ViewHolder has bound
     * @param itemPosition Adapter position of [holderRef]
     */
    override fun bindItem(holderRef: RecyclerView.ViewHolder?, itemPosition: Int) {
        // Only a non-null holder bound at itemPosition 0 can move the shadow; every other call
        // falls through to hiding it.
        if (holderRef != null && itemPosition == 0) {
            val currentPosition = holderRef.adapterPosition
            viewModel.getSearchItem(currentPosition).let { item ->
                if (item == null || !item.isTypeOfHideShadow()) {
                    // Need to align shadow view
                    if (holderRef.itemView.hasFocus()) {
                        // The focused holder is queued so the shadow moves onto it on the posted
                        // queue.
                        shadowSubject.onNext(holderRef)
                    } else if (focusStrokeMap[holderRef.itemViewType] == true) {
                        // Need to clear background for exposing shadow view
                        holderRef.itemView.background = null
                    }

                    // Returning skips the hide below, so an unfocused holder here leaves the
                    // shadow as it was.
                    return
                }
            }
        }

        // Clears the background of stroke-type holders before the shadow is hidden.
        if (holderRef != null && focusStrokeMap[holderRef.itemViewType] == true) {
            // Need to clear background for exposing shadow view
            holderRef.itemView.background = null
        }

        shadowView.visibility = View.GONE
    }

    /**
     * Align items horizontally by their total width
     *
     * @param items List of item for rendering
     * @param renderTextView [TextView] for getting max showable text width
     */
    override fun renderItems(items: List<ListItem>, renderTextView: TextView?) {
        // Starts at -horizontalSpace so n items add n-1 gaps, e.g. widths 300 and 300 with gap 20
        // give -20+320+320=620.
        val width = listView.width
        var totalWidth = -horizontalSpace
        for (item in items) {
            // When enabled is false, the width is the measured title clamped to the view's range,
            // e.g. text 450, maxWidth 400, minWidth 100 gives 400; without a renderTextView it
            // falls back to widthMap. A null enabled value takes the map path.
            totalWidth += (if (viewModel.enabled.value == false) {
                renderTextView?.let { view ->
                    view.maxWidth
                        .coerceAtMost(view.paint.measureText(item.getTitleText()).toInt())
                        .coerceAtLeast(view.minWidth)
                } ?: widthMap[item.getEasyTypeCategory()] ?: 0
            } else {
                widthMap[item.getEasyTypeCategory()] ?: run {
                    Timber.w("[Aligner] No width in map, ${item.getEasyTypeCategory()}")

                    0
                }
            }) + horizontalSpace

            // Stop once the items exceed the available width
            if (totalWidth > width - startMargin) break
        }

        when {
            // When the items fit, a TOPIC first item starts at startMargin; others are centred.
            // For example, width 1920, total 620 and margin 60 give slack 1180 and offset 650. For
            // total 1800, slack is 0 and 1860 > 1800, so startMargin is used.
            totalWidth <= width - startMargin -> {
                val offset =
                    if (items.isNotEmpty() && items[0].getEasyTypeCategory() == SearchList.Item.Type.TOPIC.getType()) {
                        startMargin
                    } else with((width - totalWidth) - (startMargin * 2)) {
                        val offset = ((width - totalWidth) * 0.5f).toInt()

                        if (this <= 0 && (totalWidth + startMargin) > width - (startMargin * 2)) {
                            startMargin
                        } else offset
                    }

                itemDecoration.setIndex(offset)
                // This branch already requires the condition, so setBusy receives true here.
                itemDecoration.setBusy(totalWidth <= width - startMargin)
            }
            else -> {
                // Once the items exceed the width (the loop broke early), they start at
                // startMargin.
                itemDecoration.setIndex(startMargin)
                itemDecoration.setBusy(false)
            }
        }
    }

    /**
     * Clear internal data and bind recycled item
     */
    override fun clear() {
        extras.clear()

        // A null holder hides the shadow view.
        bindItem(null)
    }

    /**
     * Build layout for supporting page by width
     */
    override fun setSearchList(searchList: SearchList) {
        // In page mode the running width starts at startMargin, and each item adds its width plus
        // the gap. Reaching listView's width marks that item as edge 2 and restarts the count with
        // it. For example, width 1000, margin 50 and widths 300 with gap 20 give 370, 690, then
        // 1010, so the third item becomes the edge and the total resets to 370. The edge item
        // keeps the number it got before the reset, and focusableIndex never resets.
        if (searchList.isPageMode) {
            val width = listView.width
            var totalWidth = startMargin
            var pageCount = 0
            var focusableIndex = 0

            searchList.items?.forEach { item ->
                totalWidth += widthMap[item.getEasyTypeCategory()] ?: 0

                if (!item.isNumberSkippable()) {
                    pageCount++

                    item.pageNumber = ViewUtils.formatPageNumber(pageCount)

                    item.focusableIndex = ++focusableIndex
                }

                totalWidth += horizontalSpace

                if (totalWidth >= width) {
                    pageCount = if (item.isNumberSkippable()) 0 else 1

                    totalWidth = startMargin + (widthMap[item.getEasyTypeCategory()] ?: 0) + horizontalSpace

                    // Mark the item that overflows the page width
                    item.setEdgeItemOf(2)
                }
            }
        } else if (searchList.content == null) {
            // Without page mode or content, every item is numbered by position from 1, skippable
            // ones included.
            searchList.items?.forEachIndexed { index, item ->
                item.pageNumber = ViewUtils.formatPageNumber(index + 1)
            }
        }

        // Only the last edge item counts; if there is none, or its category has no width, setCount
        // is not called.
        val type = searchList.items?.findLast {
            it.isEdgeItemOf() == 2
        }

        type?.getEasyTypeCategory()?.let { id ->
            val count = widthMap[id]

            count?.let {
                itemDecoration.setCount(it)
            }
        }
    }

    companion object {
        /**
         * mapOf keeps insertion order, so iterating callers replace &lt; and &gt; before &amp;.
         */
        val HTML_ENTITIES = mapOf(
            "&lt;" to "<",
            "&gt;" to ">",
            "&amp;" to "&",
            "&#39;" to "'",
            "&quot;" to "\""
        )

        /** The entities replaced in EPG titles, in this order. */
        val replaceMap: Map<String, String> get() = HTML_ENTITIES
    }
}
