/*
 * Shows a toast-like message as a full-screen overlay window and runs a one-at-a-time queue of
 * such toasts. Each SuperToast inflates its layout when it is constructed. ToastHandler, a lazily
 * created shared Handler holding weak references, drives the cycle. processQueue posts DISPLAY for
 * the queue head, and DISPLAY adds the view and schedules HIDE. HIDE removes the view, drops the
 * head and schedules MOVE_NEXT, which checks the new head. Display starts only through
 * processQueue.
 */
package app.toast

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.skt.aidev.nugustb.R
import timber.log.Timber
import logging.Logger
import app.compat.UiCompatibilityUtils
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class SuperToast(val context: Context) {
    /** The second argument (a style the callers leave null) is not used. */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") style: Any?) : this(context)

    var offsetX = 0
    var offsetY = 0
    var duration = 4000
    var gravity = 0
    /**
     * The layout depends on Logger.isModel520(), and textView is null when the layout has no
     * toast_text.
     */
    val view: View? = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(if(Logger.isModel520()) R.layout.layout_nugu_toast_520 else R.layout.layout_nugu_toast, null)
    val textView = view?.findViewById<TextView>(R.id.toast_text)

    /**
     * These parameters are built at display time, so gravity and offsets changed before then still
     * apply. Inside apply, gravity names the LayoutParams field, hence the qualified
     * this@SuperToast.
     */
    fun createLayoutParams() = WindowManager.LayoutParams().apply {
        height = WindowManager.LayoutParams.MATCH_PARENT
        width = WindowManager.LayoutParams.MATCH_PARENT
        flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        format = PixelFormat.TRANSLUCENT
        windowAnimations = android.R.style.Animation_Toast
        // From API 26 an app overlay needs TYPE_APPLICATION_OVERLAY, which requires the
        // draw-over-other-apps permission.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_TOAST
        }
        gravity = this@SuperToast.gravity
        x = offsetX
        y = offsetY
    }

    val isShowing: Boolean
        get() = view?.isShown == true

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, so instance must
     * first be read on a thread that has a Looper.
     */
    class ToastHandler(val queue: Queue<WeakReference<SuperToast>> = ConcurrentLinkedQueue()) : Handler() {
        fun processQueue() {
            if (queue.isNotEmpty()) {
                // Only the head is checked, and nothing is sent while that toast is already
                // showing.
                val toast = queue.peek().get()
                if (toast != null && !toast.isShowing) {
                    val msg = obtainMessage(DISPLAY_SUPERTOAST)
                    msg.obj = toast
                    this.sendMessage(msg)
                }
            }
        }

        override fun handleMessage(msg: Message) {
            val toast = msg.obj as SuperToast
            when (msg.what) {
                DISPLAY_SUPERTOAST -> {
                    if (!toast.isShowing) {
                        try {
                            @Suppress("DEPRECATION")
                            val wm = toast.context
                                .applicationContext
                                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            wm.addView(toast.view, toast.createLayoutParams())
                        } catch (e: Exception) {
                            Timber.d("Exception occurred, $e")
                            return
                        }

                        // With the default duration of 4000, HIDE runs after 4250 ms, and
                        // MOVE_NEXT follows 250 ms after the view is removed.
                        val toastLength = toast.duration + DIFFERENCE_TOAST_SHOW_OUT.toLong()
                        val inMsg = obtainMessage(MESSAGE_TOAST_HIDE)
                        inMsg.obj = toast
                        this.sendMessageDelayed(inMsg, toastLength)
                    }
                }

                MESSAGE_TOAST_HIDE -> {
                    val wm = toast.context
                        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    try {
                        wm.removeView(toast.view)
                    } catch (e: IllegalArgumentException) {
                        Timber.d("IllegalArgumentException occurred, $e")
                    }
                    val outMsg = obtainMessage(MESSAGE_TOAST_MOVE_NEXT)
                    outMsg.obj = toast
                    this.sendMessageDelayed(outMsg, DIFFERENCE_TOAST_OUT_MOVE_NEXT.toLong())
                    // Polling removes the finished toast, so MOVE_NEXT sees the next entry as the
                    // head.
                    queue.poll()
                }

                MESSAGE_TOAST_MOVE_NEXT -> {
                    processQueue()
                }

                else -> super.handleMessage(msg)
            }
        }

        companion object {
            val instance: ToastHandler get() = instanceLazy.value
            val instanceLazy = lazy { ToastHandler() }
        }
    }

    companion object {
        /**
         * The three message codes only need to be distinct, and the two 250 values below are
         * delays in milliseconds.
         */
        private const val DISPLAY_SUPERTOAST = 0x0001
        private const val MESSAGE_TOAST_HIDE = 0x0003
        private const val MESSAGE_TOAST_MOVE_NEXT = 0x0002

        private const val DIFFERENCE_TOAST_SHOW_OUT = 250
        private const val DIFFERENCE_TOAST_OUT_MOVE_NEXT = 250
    }
}
