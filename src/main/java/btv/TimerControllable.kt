package btv

/**
 * A screen with a layer finish timer that views such as page navigators can restart after the
 * user moves.
 */
interface TimerControllable {
    /** (Re)arms the finish timer; true when a timer was armed. */
    fun startFinishTimer(): Boolean
}
