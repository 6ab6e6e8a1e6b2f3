/*
 * A StateSubject of Int backed by a PublishSubject, with no callbacks of its own.
 */
package app.events2

import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class IntegerPublisher : StateSubject<Int>() {

    override fun createSubject(): Subject<Int> = PublishSubject.create()

}
