package app.display

import display.context.TokenContextProvider
import search.SearchFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import display.update.DefaultCallback

/** The focused item's token, reported in the display context. */
fun TokenContextProvider.updateToken(token: String?) = setFocusedToken(token)

/** The tokens of the items on screen, reported in the display context. */
fun TokenContextProvider.updateTokenList(tokens: List<String>?) = setVisibleTokens(tokens)

/** The search screen's display context, as its list tasks fetch it. */
fun SearchFragment.getDisplayContextRepository(): TokenContextProvider = displayContextRepository

/** The focused item's token in the display context (null clears it). */
fun TokenContextProvider.updateContext(token: String?) = setFocusedToken(token)

/** The search screen's client manager, as its list tasks fetch it. */
fun SearchFragment.getClientManager(): NuguClient = clientManager

/** The first visible position and the last visible one of the list's layout [manager]. */
fun SearchFragment.getFirstVisiblePosition(manager: LinearLayoutManager): Pair<Int, Int>? =
    layoutManagerPositionMapper(manager)

/** Reports [render] shown, with the screen's display controller that serves its focus and scroll calls. */
fun NuguClient.notifyRendered(render: RendererInfo.Render, controller: DefaultCallback) = attachRenderer(render, controller)
