package app.toast

import android.os.Handler
import android.os.Message
import android.view.WindowManager

/**
 * 이 클래스는 WindowManager.BadTokenException이 밖으로 전달되지 않도록 Handler의 handleMessage 호출을 감싼다.
 */
class SafeHandlerCallback(val handler: Handler) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        try {
            handler.handleMessage(msg)
        } catch (e: WindowManager.BadTokenException) {
            // do nothing
        }
        // Returning true marks the message as handled, so the Handler does not run its own
        // handleMessage a second time.
        return true
    }
}
