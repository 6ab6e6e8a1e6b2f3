package app.display

import android.text.Html
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.observable.BindableViewModel
import com.skt.aidev.nugustb.nugusdk.display.model.ButtonObject
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout
import kotlin.Pair

/**
 * Each value is exposed as read-only LiveData over a private mutable copy. mutableSequence is the
 * exception, being public.
 */
class SearchViewModel : BindableViewModel() {

    private val mutableRenderer =
        MutableLiveData<RendererInfo.Render>()
    val renderer: LiveData<RendererInfo.Render> = mutableRenderer

    private val mutableUtterances =
        MutableLiveData<List<Pair<UtteranceLayout.UtteranceType, String>>>(listOf())
    @JvmField
    val utterances: LiveData<List<Pair<UtteranceLayout.UtteranceType, String>>> =
        mutableUtterances

    private val mutableSearchList =
        MutableLiveData<SearchList>()
    @JvmField
    val searchList: LiveData<SearchList> = mutableSearchList

    private val mutableTitleHtml =
        MutableLiveData<Spanned>()
    @JvmField
    val titleHtml: LiveData<Spanned> = mutableTitleHtml

    private val mutableTitle =
        MutableLiveData<String>()
    @JvmField
    val title: LiveData<String> = mutableTitle

    private val mutableSubtitleHtml =
        MutableLiveData<Spanned>()
    @JvmField
    val subtitleHtml: LiveData<Spanned> = mutableSubtitleHtml

    /**
     * Public so the focus action can write the focused item's sequence.
     */
    val mutableSequence =
        MutableLiveData<String>()
    @JvmField
    val sequence: LiveData<String> = mutableSequence

    private val mutableSubtitle =
        MutableLiveData<String>()
    @JvmField
    val subtitle: LiveData<String> = mutableSubtitle

    private val mutableTitleSpanned =
        MutableLiveData<Spanned>()
    @JvmField
    val titleSpanned: LiveData<Spanned> = mutableTitleSpanned

    private val mutableHint =
        MutableLiveData<String>()
    @JvmField
    val hint: LiveData<String> = mutableHint

    /**
     * Plain field, not observable. It is set by the focus action when a valid holder gains focus.
     */
    var focusedIndex = 0

    /** The focused item's position, under the name the search screen reads and writes. */
    var focusItemPosition: Int
        get() = focusedIndex
        set(value) {
            focusedIndex = value
        }

    /** The shown renderer, as the search screen sets it. */
    val rendererInfoData: MutableLiveData<RendererInfo.Render> get() = mutableRenderer

    private val mutableEnabled =
        MutableLiveData<Boolean>()
    @JvmField
    val enabled: LiveData<Boolean> = mutableEnabled

    /** The shown list, writable, for the list update that replaces it. */
    val writableSearchList: MutableLiveData<SearchList> get() = mutableSearchList

    /** The selected item; a new list clears it. */
    val selection = MutableLiveData<DisplayItem?>()

    /** Whether the shown list has no content text. */
    val isContentEmpty = MutableLiveData<Boolean>()

    /** The page count text (" / 3"), null when no item carries a page index. */
    val pageCountText = MutableLiveData<String?>()

    /** The current page's number as text, null when the list has no pages. */
    val currentPage = MutableLiveData<String?>()

    /** The title's logo image URL. */
    val logoUrl = MutableLiveData<String?>()

    fun getLastIndex(): Int {
        // A list of 5 items gives 4, and an empty list gives -1. With no list at all the result is
        // 0, not -1.
        return (searchList.value?.items?.size?:1) - 1
    }

    fun getSearchItem(index: Int): DisplayItem? {
        return searchList.value?.getListItem(index)
    }

    /** The last index, under the name the list's decorations and token updates read. */
    fun lastItemIndex(): Int = getLastIndex()

    /** The item at [index], under the name the list's decorations read. */
    fun getItem(index: Int): DisplayItem? = getSearchItem(index)

    /** The item at [position] when it is a search item (one that can carry a text request). */
    fun findEventItem(position: Int): SearchList.Item? = getSearchItem(position) as? SearchList.Item

    /** The title's NUGU button of the shown list (its text request and token), read at each call. */
    val nuguText: LiveData<ButtonObject?>
        get() = MutableLiveData(searchList.value?.title?.button)

    fun setHint(hintText: String) {
        mutableHint.value = hintText
    }

    fun setTitleHtml(text: String) {
        // Parsed in legacy HTML mode and published through titleSpanned. An empty string yields
        // empty text.
        mutableTitleSpanned.value = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, null, null)
    }
}

/** The list's last item index, as the pager reads it. */
val SearchViewModel.lastIndex: Int get() = getLastIndex()

/** The shown list, as the list update writes it. */
val SearchViewModel.mutableSearchList: MutableLiveData<SearchList> get() = writableSearchList
