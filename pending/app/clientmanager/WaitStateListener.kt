package app.clientmanager

import android.util.Log
import app.logging3.DebugFlags
import io.reactivex.rxjava3.core.CompletableEmitter

class WaitStateListener(
    val expectedState: of.l_2.b_2,
    val waiter: CompletableEmitter
  ) : of.l_2.a_2 {

  override fun o(detectorState: of.l_2.b_2) {
    if (DebugFlags.debugLogEnabled) Log.d("ClientManagerImpl","[waitState] state = $detectorState")
    // onComplete() is called only for the expected state and only while isDisposed() is false.
    if (detectorState == expectedState && !waiter.isDisposed()) {
      waiter.onComplete()
    }
  }
}
