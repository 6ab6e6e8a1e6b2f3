/*
 * Bridges the search screen's template infos into a presenter. create() makes a subject, hands it
 * to the delegate to build the presenter, forwards each incoming info into that subject, and
 * returns the presenter with the subscription holder.
 */
package btv

import dux.DuxFragmentInterface
import dux.TemplatePresenterProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import template.TemplateEvents
import template.TemplateHandler
import timber.log.Timber

/** The [BtvTemplateHandler.Factory] the search screen is given, handing on to [TemplatePresenterProvider]. */
class BtvTemplateHandlerFactoryImpl(
    private val delegate: TemplatePresenterProvider
) : BtvTemplateHandler.Factory {
    override fun create(
        fragment: DuxFragmentInterface,
        templateInfoObservable: Observable<TemplateEvents.TemplateInfo>
    ): BtvTemplateHandler {
        val handlers = CompositeDisposable()
        val templateInfos = PublishSubject.create<TemplateHandler.TemplateInfo>()
        val presenter = delegate.get(fragment, templateInfos)
        // Each info is mapped to the handler's TemplateInfo by its id and type; an error is only
        // logged and ends the feed, as disposing handlers does.
        templateInfoObservable
            .map { TemplateHandler.TemplateInfo(it.templateId, it.templateType) }
            .subscribe(templateInfos::onNext, Timber::w)
            .addTo(handlers)
        return BtvTemplateHandler(presenter, handlers)
    }
}
