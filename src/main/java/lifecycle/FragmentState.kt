/*
 * Gives each fragment lifecycle step its own bit, so one Int can record several active phases at
 * once. Each entry's apply ORs in its bit, and the overrides also clear the bits of the opposite
 * step, so a later call undoes an earlier one.
 */
package lifecycle

/**
 * Fragment 상태 정보
 *
 * Fragment 가 관리하는 라이프사이클 상태정보를 정의한다.
 * 상태를 관리하기 쉽도록 Lifecycle 상태 정보를 bit flag 로 지정한다.
 */
enum class FragmentState(@JvmField val flag: Int) {
    ATTACH(0x01),
    CREATE(0x02),
    CREATE_VIEW(0x04) {
        // Rebuilding the view also drops leftover teardown bits: 0x383 (ATTACH, CREATE, PAUSE,
        // STOP, DESTROY_VIEW) becomes 0x007.
        override fun apply(state: Int): Int =
            (state or flag) and
                    DESTROY_VIEW.flag.inv() and
                    STOP.flag.inv() and
                    PAUSE.flag.inv()
    },
    ACTIVITY_CREATE(0x08),
    VIEW_STATE_RESTORED(0x10),
    START(0x20) {
        override fun apply(state: Int): Int =
            (state or flag) and STOP.flag.inv()
    },
    RESUME(0x40) {
        override fun apply(state: Int): Int =
            (state or flag) and PAUSE.flag.inv()
    },
    PAUSE(0x80) {
        override fun apply(state: Int): Int =
            (state or flag) and RESUME.flag.inv()
    },
    STOP(0x100) {
        override fun apply(state: Int): Int =
            (state or flag) and START.flag.inv()
    },
    DESTROY_VIEW(0x200) {
        // Clears only view-related bits; START, RESUME and the rest stay as they were.
        override fun apply(state: Int): Int =
            (state or flag) and
                    VIEW_STATE_RESTORED.flag.inv() and
                    ACTIVITY_CREATE.flag.inv() and
                    CREATE_VIEW.flag.inv()
    },
    DESTROY(0x400) {
        override fun apply(state: Int): Int =
            (state or flag) and CREATE.flag.inv()
    },
    DETACH(0x800) {
        override fun apply(state: Int): Int =
            (state or flag) and ATTACH.flag.inv()
    };

    open fun apply(state: Int): Int = state or flag
}
