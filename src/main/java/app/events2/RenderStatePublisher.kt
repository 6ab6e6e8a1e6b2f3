/*
 * Publishes RenderState values on a PublishSubject and also holds a text string.
 */
package app.events2

import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class RenderStatePublisher:
    StateSubject<RenderState>() {

    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    var lastText : String=""

    override fun createSubject(): Subject<RenderState> = PublishSubject.create()

}
