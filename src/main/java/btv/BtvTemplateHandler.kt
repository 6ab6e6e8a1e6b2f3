package btv

import dux.DuxFragmentInterface
import dux.TemplatePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import template.TemplateEvents
import template.TemplateHandler

/**
 * The search screen's template handler: the app's [TemplatePresenter], fed the screen's template
 * infos through [handlers] (clearing them stops the feed, as the screen does when it pauses).
 */
class BtvTemplateHandler(
    val presenter: TemplatePresenter,
    val handlers: CompositeDisposable
) {
    /** Selects the item [tokenId] names on the shown template, as a tap on it does. */
    fun handleNugu(tokenId: String, postback: String?) = presenter.onElementSelected(tokenId, postback)

    /** The template being shown. */
    val templateContext: TemplateHandler.TemplateInfo
        get() = presenter.getTemplateInfo()

    interface Factory {
        fun create(
            fragment: DuxFragmentInterface,
            templateInfoObservable: Observable<TemplateEvents.TemplateInfo>
        ): BtvTemplateHandler
    }
}
