/*
 * Publishes playback progress as a (context, time) pair on a BehaviorSubject, seeded with a
 * default context at time 0 so subscribers always get an initial value.
 */
package app.events2

import app.audio.Player2
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ContextTimeSubject : StateSubject<Pair<Player2.Context2, Long>>(), Player2.ProgressListener {
    override fun createSubject(): Subject<Pair<Player2.Context2, Long>> = BehaviorSubject.createDefault(
        Player2.Context2("", "", null, 0L, "") to 0L
    )

    override fun onProgress(time: Long?, context: Player2.Context2) {
        // A null time is sent as 0.
        subject.onNext(context to (time ?: 0L))
    }
}
