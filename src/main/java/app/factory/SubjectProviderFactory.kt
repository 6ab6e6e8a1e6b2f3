package app.factory

import app.webview.JavaScriptBridge
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Provider

/**
 * The web result screen's bindings over its script subject, picked by [kind]: 4 the JavaScript
 * bridge that sends the page's scripts through the subject.
 */
class SubjectProviderFactory(
    private val subjectProvider: Provider<*>,
    private val kind: Int
) : xh.a_2<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        4 -> JavaScriptBridge(subjectProvider.get() as Subject<String>)
        else -> throw IllegalArgumentException("no binding of kind $kind")
    }
}
