package display.context

import io.reactivex.rxjava3.core.Single

/**
 * Owner of what the shown template exposes to the server's context: the tokens of the items in
 * view and the focused item's token.
 */
interface DisplayContextProvider {
    fun getFocusedToken(): String?

    fun getVisibleTokens(): List<String>?

    /** The next change of [filterType]; UNKNOWN when the stream ends without one. */
    fun observeChanges(filterType: ChangedType): Single<ChangedType>

    /** What changed, under the name the change filter casts to; [ChangedType] is it. */
    interface ChangeType

    enum class ChangedType : ChangeType {
        FOCUSED_TOKEN_ITEM,
        VISIBLE_TOKEN_LIST,
        UNKNOWN
    }
}
