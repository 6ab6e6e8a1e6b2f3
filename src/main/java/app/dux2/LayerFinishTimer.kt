package app.dux2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The close timer of a result screen layer: the pending countdown is held in [disposables], and
 * [finishSignalSubject] fires when it runs out, after which the fragment clears its template.
 */
class LayerFinishTimer {

    /** Emits once per countdown that ran out. */
    val finishSignalSubject: Subject<Int> = PublishSubject.create()

    /** Holds the pending countdown; clearing it cancels the countdown. */
    val disposables = CompositeDisposable()
}
