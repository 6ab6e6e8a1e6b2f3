package app.clientmanager

import android.util.Log
import app.speech2.SpeechDetector
import app.logging3.DebugFlags
import io.reactivex.rxjava3.core.CompletableEmitter

class WaitStateListener(
    val expectedState: SpeechDetector.DetectorState,
    val waiter: CompletableEmitter
  ) : SpeechDetector.DetectorStateListener {

  override fun onStateChanged(detectorState: SpeechDetector.DetectorState) {
    if (DebugFlags.DEBUG) Log.d("ClientManagerImpl","[waitState] state = $detectorState")
    // onComplete() is called only for the expected state and only while isDisposed() is false.
    if (detectorState == expectedState && !waiter.isDisposed()) {
      waiter.onComplete()
    }
  }
}
