package app.serviceconfig

import android.content.DialogInterface
import android.view.KeyEvent
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Hands each key the service-config dialog receives (its key code, on release) to the emitter,
 * where the dialog's key filter picks out the config key; the key is not consumed.
 */
class KeyListener(private val emitter: ObservableEmitter<Any>) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && !emitter.isDisposed) {
            emitter.onNext(keyCode)
        }
        return false
    }
}
