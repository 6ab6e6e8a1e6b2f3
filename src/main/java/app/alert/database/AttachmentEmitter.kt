/*
 * Streams a message's stored attachment chunks as an Observable by querying the DAO one record at
 * a time, keyed by messageId and the current value of the shared IntRef. The Ref is both input and
 * output: each emitted chunk that is not final advances it, so the next query continues from that
 * chunk. DatabaseDirectiveRepository.getAttachment creates one Ref per call and one emitter around
 * it, so a second subscription to the same Observable resumes after the last chunk read instead of
 * starting again from -1.
 */
package app.alert.database

import app.logging.Logger
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.Header
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

// Emits the stored attachment chunks of a message in sequence until the last one,
// resuming after lastLoadedSeq.
class AttachmentEmitter(
    val repository: DatabaseDirectiveRepository,
    val messageId: String,
    val lastLoadedSeq: Ref.IntRef
) : ObservableOnSubscribe<AttachmentMessage> {

    /**
     * The loop ends when sink.isDisposed turns true, when no record follows lastLoadedSeq, or after the
     * chunk marked isEnd.
     */
    override fun subscribe(emitter: ObservableEmitter<AttachmentMessage>) {
        val sink = emitter
        // Disposal is seen only at the top of each pass, so a query already running still
        // finishes; a chunk read after disposal is dropped by the emitter.
        while (!sink.isDisposed) {
            val record = repository.alertDao.getAlertRecord(messageId, lastLoadedSeq.element)
            if (record == null) {
                Logger.shared.d(
                    "DatabaseDirectiveRepository",
                    "[loadDeliveryAttachment] end of stream ($messageId, ${lastLoadedSeq.element})",
                    null
                )
                sink.onComplete()
                return
            }

            // Each record must carry a directive, because the !! below throws otherwise, and the
            // create operator passes that throw to the subscriber as onError.
            val payload = ByteBuffer.wrap(record.attachment.content)
            val header = Header(
                record.directive!!.dialogRequestId,
                record.directive!!.messageId,
                record.directive!!.name,
                record.directive!!.namespace,
                record.directive!!.version,
                record.directive!!.referrerDialogRequestId
            )

            sink.onNext(
                AttachmentMessage(
                    payload,
                    header,
                    record.attachment.isEnd,
                    record.attachment.parentMessageId,
                    record.attachment.seq,
                    ""
                )
            )

            if (record.attachment.isEnd) {
                Logger.shared.d(
                    "DatabaseDirectiveRepository",
                    "[loadDeliveryAttachment] end of stream ($messageId, ${lastLoadedSeq.element})",
                    null
                )
                sink.onComplete()
                return
            }

            // Example: starting at -1, a chunk with seq 0 is emitted and the Ref becomes 0, so the
            // next query uses 0. The final chunk returns before this line and leaves the Ref
            // unchanged.
            lastLoadedSeq.element = record.attachment.seq
        }
    }
}
