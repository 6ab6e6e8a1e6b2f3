package app.state

import app.alert.payload.Optional
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Keeps the latest state as an Optional (empty until one is set) and replays it to each new
 * observer of [stateSubject]; writers publish through the subject.
 */
class StateRepository {
    val stateSubject: BehaviorSubject<Optional<Any>> = BehaviorSubject.createDefault(Optional.EMPTY)
}
