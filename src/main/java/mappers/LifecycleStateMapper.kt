package mappers

import lifecycle.ActivityState

/**
 * Maps an activity's lifecycle flags (see [ActivityState]) to whether it is started, that is
 * visible: the result layer holds the audio output while it is.
 */
object LifecycleStateMapper : io.reactivex.rxjava3.functions.Function<Int, Boolean> {

    override fun apply(state: Int): Boolean = (state and ActivityState.START.flag) != 0
}
