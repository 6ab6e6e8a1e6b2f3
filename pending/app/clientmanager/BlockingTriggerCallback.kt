package app.clientmanager
import timber.log.Timber

class BlockingTriggerCallback(val owner: ClientManagerImpl) : of.l_2.c {

  override fun b() {}

  /**
   * Returning false marks the trigger as blocked after the pre-block step runs; otherwise the
   * trigger proceeds.
   */
  override fun f(info: ob.i_2?): Boolean {
    val keyword = "blockingTriggerDetectIfNeeded onTriggerDetected"
    Timber.d("$keyword $this")
    return if (owner.isBlockTriggerDetectNeeded()) {
      owner.doBeforeBlockProcess()
      false
    } else true
  }

  override fun c(errorType: of.a_2.a_3.a_4) {}

  override fun d(inputStream: uc.a_2, format: pb.b_2) {}
}
