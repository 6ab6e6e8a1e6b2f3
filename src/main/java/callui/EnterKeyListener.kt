package callui

import android.view.KeyEvent
import android.view.View
import io.reactivex.rxjava3.core.ObservableEmitter

internal class EnterKeyListener(private val enterEmitter: ObservableEmitter<Long>) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Consumes only the DPAD_CENTER release and emits its event time unless isDisposed is true.
        return if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (!enterEmitter.isDisposed) {
                enterEmitter.onNext(event.eventTime)
            }
            true
        } else {
            false
        }
    }
}
