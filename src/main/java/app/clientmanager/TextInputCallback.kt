/*
 * Relays text request outcomes to the owner's text request state subject and to one Rx emitter,
 * which receives a single Error or Success item and then completes.
 */
package app.clientmanager

import com.skt.aidev.nugustb.nugusdk.client.model.TextInputResponseInfo
import io.reactivex.rxjava3.core.ObservableEmitter

class TextInputCallback(
    val owner: ClientManagerImpl,
    val responder: ObservableEmitter<TextInputResponseInfo>) :
    bd.m_2.e_2 {

  /**
   * The state subject is always notified first; the responder gets one result and onComplete()
   * only while isDisposed() is false.
   */
  override fun F(
    dialogRequestId: String,
    type: bd.m_2.b_2) {
    owner.textRequestStateSubject.F(dialogRequestId, type)
    if (!responder.isDisposed) {
      responder.onNext(TextInputResponseInfo.Error(dialogRequestId, type))
      responder.onComplete()
    }
  }

  override fun I(dialogRequestId: String) {
    owner.textRequestStateSubject.I(dialogRequestId)
    if (!responder.isDisposed) {
      responder.onNext(TextInputResponseInfo.Success(dialogRequestId))
      responder.onComplete()
    }
  }

  /**
   * g updates only the state subject and leaves the emitter open.
   */
  override fun g(dialogRequestId: String) {
    owner.textRequestStateSubject.g(dialogRequestId)
  }
}
