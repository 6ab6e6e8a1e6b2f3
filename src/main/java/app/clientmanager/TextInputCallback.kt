package app.clientmanager

import wg.b
import wg.e
import wg.f
import xg.f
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
    if (!responder.f()) {
      responder.e(TextInputResponseInfo.Error(dialogRequestId, type))
      responder.b()
    }
  }

  override fun I(dialogRequestId: String) {
    owner.textRequestStateSubject.I(dialogRequestId)
    if (!responder.f()) {
      responder.e(TextInputResponseInfo.Success(dialogRequestId))
      responder.b()
    }
  }

  /**
   * Only the state subject is notified here; the responder is left open.
   */
  override fun g(dialogRequestId: String) {
    owner.textRequestStateSubject.g(dialogRequestId)
  }
}
