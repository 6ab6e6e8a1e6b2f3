package app.callback

import android.os.Bundle

/** Told of an analytics event (its name and parameters), which it hands on. */
interface ForwardingListener {
    fun forwardEvent(event: String?, bundle: Bundle?)
}
