package app.display

import display.context.TokenContextProvider
import search.SearchFragment

/** The focused item's token, reported in the display context. */
fun TokenContextProvider.updateToken(token: String?) = setFocusedToken(token)

/** The tokens of the items on screen, reported in the display context. */
fun TokenContextProvider.updateTokenList(tokens: List<String>?) = setVisibleTokens(tokens)

/** The search screen's display context, as its list tasks fetch it. */
fun SearchFragment.getDisplayContextRepository(): TokenContextProvider = displayContextRepository
