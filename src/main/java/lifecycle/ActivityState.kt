package lifecycle

/**
 * Activity 상태 정보
 *
 * [LifecycleActivity] 가 관리하는 Activity 의 Lifecycle 상태정보를 정의한다.
 * 상태를 관리하기 쉽도록 Lifecycle 상태 정보를 bit flag 로 지정한다.
 */
enum class ActivityState(@JvmField val flag: Int) {
    CREATE(0x01),
    START(0x02) {
        override fun apply(state: Int): Int = (state or flag) and STOP.flag.inv()
    },
    RESUME(0x04) {
        override fun apply(state: Int): Int = (state or flag) and PAUSE.flag.inv()
    },
    PAUSE(0x08) {
        override fun apply(state: Int): Int = (state or flag) and RESUME.flag.inv()
    },
    STOP(0x10) {
        // For example, state 0x11 (CREATE|STOP) becomes 0x13 and then 0x03 once the STOP bit is
        // cleared.
        override fun apply(state: Int): Int = (state or flag) and START.flag.inv()
    },
    DESTROY(0x20) {
        override fun apply(state: Int): Int = (state or flag) and CREATE.flag.inv()
    };

    /**
     * Sets this flag and clears nothing. Opposite-pair overrides clear their counterpart so that
     * both can never be set together.
     */
    open fun apply(state: Int): Int = state or flag

    /** This state's bit, as the state filters test a flag set against it. */
    val mask: Int get() = flag
}
