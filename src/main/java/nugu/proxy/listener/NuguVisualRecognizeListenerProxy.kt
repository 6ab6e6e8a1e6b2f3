package nugu.proxy.listener

import android.os.IBinder

/**
 * A [NuguVisualRecognizeListener] in another process, reached through its binder.
 */
class NuguVisualRecognizeListenerProxy(private val remote: IBinder) : NuguVisualRecognizeListener {
    override fun asBinder(): IBinder = remote
}
