package app.sound

import io.reactivex.rxjava3.subjects.BehaviorSubject

/** A playing/not-playing state kept in [subject]; [update] publishes a new value to its observers. */
class PlaybackFlag(private val subject: BehaviorSubject<Boolean>) {
    fun update(playing: Boolean) = subject.onNext(playing)
}
