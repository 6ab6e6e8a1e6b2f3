package app.clientmanager

import android.util.Log
import app.logging3.DebugFlags

class WaitStateListener(
    val expectedState: of.l_2.b_2,
    val waiter: wg.b_2
  ) : of.l_2.a_2 {

  override fun o(detectorState: of.l_2.b_2) {
    if (DebugFlags.DEBUG) Log.d("ClientManagerImpl","[waitState] state = $detectorState")
    // a() is called only for the expected state and only while f() is false.
    if (detectorState == expectedState && !(waiter as eh.c.a_2).f()) {
      (waiter as eh.c.a_2).a()
    }
  }
}
