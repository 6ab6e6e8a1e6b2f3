package app.beep

import app.asr.AsrAgent
import app.events2.DialogRequestEvent

class TextStateObserver(
  private val owner: BeepController,
) : (DialogRequestEvent) -> Unit {
  override fun invoke(textRequestState: DialogRequestEvent) {
    // Only the Stopped event is considered; every other request event is ignored.
    if (textRequestState !is DialogRequestEvent.Stopped) return
    val state = owner.asrStateQueryable.currentState()
    // A null state or the idle state leaves textRequestDone unchanged.
    if (state != null && state !is AsrAgent.ActiveState.Idle) {
      owner.textRequestDone = true
    }
  }
}
