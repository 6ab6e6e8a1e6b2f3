/*
 * Has two jobs, and the kind field is fixed by the constructor used. Kind 0 rebuilds the search
 * screen from a SearchList: it resets paging, alignment and decoration state, fills the view
 * model's observable fields, and reloads the adapter. Once the recycler view is laid out, it
 * starts the finish timer, takes focus, scrolls, and reports rendering when flag is set. Kind 1
 * sends an AudioPlayer FavoriteCommandIssued event for the agent's current item, with flag as the
 * favorite value and the given string as the builder's first argument.
 */
package app.display

import search.SearchFragment
import android.text.Html
import android.widget.TextView
import app.audioplayer.AudioPlayerAgent
import app.logging.Logger
import app.util.RecyclerViewUtils
import com.google.gson.JsonObject
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import com.skt.aidev.nugustb.nugusdk.display.model.StyleGrammarGuide
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest

class SearchUpdateTask private constructor(
    private val kind: Int,
    private val data: Any,
    private val flag: Boolean,
    private val owner: Any?
) : Runnable {

    /**
     * Kind 0, where owner is the fragment and flag decides whether rendering is reported to the
     * client manager.
     */
    constructor(searchList: SearchList, flag: Boolean, fragment: SearchFragment) :
        this(0, searchList, flag, fragment)

    /**
     * Kind 1, where owner carries the context string and flag becomes the favorite property of the
     * payload.
     */
    constructor(agent: AudioPlayerAgent, jsonContext: String, flag: Boolean) :
        this(1, agent, flag, jsonContext)

    override fun run() {
        when (kind) {
            0 -> {
                val visual = data as SearchList
                val fragment = owner as SearchFragment
                // Paging, alignment, row width and right padding are cleared before the new list
                // is prepared, so row measuring for the new list starts from zero.
                fragment.snapPageController.clear()
                fragment.aligner.clear()
                fragment.itemDecoration.run {
                    rowWidth = 0
                    rightPadding = 0
                }
                fragment.searchListAdapter.run {
                    isPageMode = visual.isPageMode
                    // Every new list starts with focus on its first item.
                    focusedIndex.set(0)
                }
                fragment.aligner.prepare(visual)
                fragment.viewModel.run {
                    mutableSearchList.setValue(visual)
                    selection.setValue(null)
                    // Style grammar guides with non-blank text come first, NUDGE ones as GRADIENT
                    // and the rest as NORMAL. Every plain grammar guide follows as NORMAL.
                    utterances.j(mutableListOf<Pair<UtteranceLayout.UtteranceType, String?>>().apply {
                        Logger.tree.log("styleGrammarGuide: ${visual.styleGrammarGuide}")
                        visual.styleGrammarGuide?.filter { it.text.isNotBlank() }
                            ?.forEach {
                                when (it.type) {
                                    StyleGrammarGuide.StyleGrammarGuideType.NUDGE -> add(
                                        UtteranceLayout.UtteranceType.GRADIENT to it.text
                                    )
                                    else -> add(UtteranceLayout.UtteranceType.NORMAL to it.text)
                                }
                            }
                        visual.grammarGuide?.forEach {
                            add(UtteranceLayout.UtteranceType.NORMAL to it)
                        }
                    })
                    isContentEmpty.setValue(visual.content == null)
                    // The page count comes from the last item that has a focusableIndex. For
                    // example, focusable indexes 1, 2 and 3 give current page "1" and page count
                    // text " / 3". With no such item, both fields are cleared.
                    val result = visual.items?.findLast { it.focusableIndex != null }?.focusableIndex
                    if (result == null) {
                        pageCountText.setValue(null)
                        currentPage.setValue(null)
                    } else {
                        currentPage.setValue("1")
                        pageCountText.setValue(" / $result")
                    }
                    title.j(visual.title?.text?.text?.let {
                        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY, null, null)
                    })
                    logoUrl.setValue(visual.title?.logo?.firstSource?.url)
                    subtitle.j(visual.title?.subtext?.text?.let {
                        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY, null, null)
                    })
                    // When items exist they are aligned, with an inflated no-result TextView as
                    // the empty view only if content is present. When items is null, the
                    // repository's context and token list are cleared.
                    visual.items?.run {
                        val emptyView = if (visual.content != null) {
                            fragment.inflater.inflate(R.layout.holder_no_search_item, null) as? TextView
                        } else {
                            null
                        }
                        fragment.aligner.align(this, emptyView)
                    } ?: fragment.displayContextRepository.run {
                        updateContext(null)
                        updateTokenList(null)
                    }
                }
                // The adapter is emptied and notified first, and notified again only when the new
                // list has items.
                fragment.searchListAdapter.run {
                    items.clear()
                    notifyDataSetChanged()
                    val newItems = visual.items
                    if (!newItems.isNullOrEmpty()) {
                        items.addAll(newItems)
                        notifyDataSetChanged()
                    }
                }
                fragment.binding?.recyclerView?.setAdapter(
                    fragment.searchListAdapter
                )
                // With a null item list nothing needs layout, so rendering is reported at once
                // when flag is set.
                if (visual.items == null) {
                    if (flag) {
                        fragment.renderer?.let {
                            fragment.clientManager.notifyRendered(it, fragment.stbDisplayController)
                        }
                    }
                } else {
                    fragment.binding?.recyclerView?.apply {
                        // Focus and scrolling wait for a finished layout. If the view is not laid
                        // out or a layout is pending, the work goes to an InitialLayoutListener
                        // added as a layout change listener with the fragment and flag.
                        if (isLaidOut && !isLayoutRequested) {
                            fragment.startFinishTimer()
                            requestFocusFromTouch()
                            RecyclerViewUtils.getLinearLayoutManager(this)?.let { manager ->
                                fragment.getFirstVisiblePosition(manager)?.let {
                                    RecyclerViewUtils.scrollToPosition(this, it.first)
                                }
                            }
                            if (flag) {
                                fragment.renderer?.let {
                                    fragment.clientManager.notifyRendered(it, fragment.stbDisplayController)
                                }
                            }
                        } else {
                            addOnLayoutChangeListener(
                                InitialLayoutListener(
                                    fragment,
                                    flag
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                val agent = data as AudioPlayerAgent
                // No event is sent without a current item. The request refers to that item's
                // dialog request id and is enqueued with a null callback.
                agent.currentItem?.let {
                    EventMessageRequest.Builder(
                        owner as String,
                        "AudioPlayer",
                        "FavoriteCommandIssued",
                        AudioPlayerAgent.VERSION.toString()
                    ).run {
                        payload(JsonObject().apply {
                            addProperty("playServiceId", it.payload.playServiceId)
                            addProperty("favorite", flag)
                        }.toString())
                    }.run {
                        referrerDialogRequestId(it.dialogRequestId).build()
                    }.let { request -> agent.messageSender.newCall(request) }
                        .enqueue(null)
                }
            }
        }
    }
}
