package app.dispatch2

import app.globalkey.OtherAppRequestHandler

/**
 * A page test built around the other-app request handler ([target]); [kind] is the merged-lambda
 * number its caller gives (2). A page passes when it is the page the handler's history has on top,
 * the one watched now, so dropping the pages that pass ends the current watch.
 */
class Predicate(private val target: Any, private val kind: Int) : io.reactivex.rxjava3.functions.Predicate<String> {
    override fun test(page: String): Boolean =
        page == (target as OtherAppRequestHandler).watchStatusManager.getCurrentPage()
}
