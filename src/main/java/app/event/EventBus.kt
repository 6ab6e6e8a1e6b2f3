package app.event

import android.os.Handler
import android.os.Looper

/** Runs posted work on the main thread, where the volume animators run. */
class EventBus private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        handler.post(task)
    }

    companion object {
        private val shared by lazy { EventBus() }

        @JvmStatic
        fun getInstance(): EventBus = shared
    }
}
