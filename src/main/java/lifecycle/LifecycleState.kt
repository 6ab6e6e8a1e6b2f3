package lifecycle

/** An activity's lifecycle state bit, as the state filters name it (its [ActivityState.mask]). */
typealias LifecycleState = ActivityState
