package com.skt.aidev.nugustb.ui.voicechrome

import android.view.View
import app.events2.StateSubject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The visibility of the voice overlay (View.VISIBLE or View.GONE, starting GONE): the overlay
 * service shows and hides its window by it, and the result screens observe it.
 */
class RenlaNiaStateSubject : StateSubject<Int>() {

    override fun createSubject(): Subject<Int> = BehaviorSubject.createDefault(View.GONE)

    /** Publishes each new visibility of the overlay. */
    val visibility = Visibility()

    inner class Visibility {
        fun update(value: Int) {
            subject.onNext(value)
        }
    }
}
