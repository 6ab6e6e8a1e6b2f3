package display.context

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import com.google.gson.Gson

/**
 * Manages the display context information related to list of tokens, focused item.
 */
class TokenContextProvider(val gson: Gson): DisplayContextProvider {
    private var visibleTokens: List<String>? = null
    private var focusedToken: String? = null
    private val contextChangedSubject = PublishSubject.create<DisplayContextProvider.ChangedType>()

    override fun getFocusedToken(): String? {
        return focusedToken
    }

    override fun getVisibleTokens(): List<String>? {
        return visibleTokens
    }

    /** The focused item's token, which the list screen selects again when its item has no text. */
    val lastHandledNugu: String?
        get() = focusedToken

    /**
     * It informs when the context data (visible token list, focused token) has changed
     *
     * @return Event that informs the changed occurrence of the given type.
     */
    override fun observeChanges(filterType: DisplayContextProvider.ChangedType): Single<DisplayContextProvider.ChangedType> {
        // Only changes equal to filterType pass through; UNKNOWN is supplied alongside the
        // filtered stream.
        return contextChangedSubject.filter { it == filterType }.take(1L).single(DisplayContextProvider.ChangedType.UNKNOWN)
    }

    /**
     * Updates the current focused item
     * @param focusToken Context information item that should be set as the current focused item
     */
    fun setFocusedToken(focusToken: String?) {
        // The field is set before the event is sent, so observers reading getFocusedToken see the
        // new value.
        focusedToken = focusToken
        // Emits on every call, even when the token is unchanged or null.
        contextChangedSubject.onNext(DisplayContextProvider.ChangedType.FOCUSED_TOKEN_ITEM)
    }

    /**
     * Updates the visible item list.
     *
     * @param tokems A list of tokens that define items in the scene.
     */
    fun setVisibleTokens(tokems: List<String>?) {
        // Null clears the list; observers are still told VISIBLE_TOKEN_LIST changed.
        visibleTokens = tokems
        contextChangedSubject.onNext(DisplayContextProvider.ChangedType.VISIBLE_TOKEN_LIST)
    }
}
