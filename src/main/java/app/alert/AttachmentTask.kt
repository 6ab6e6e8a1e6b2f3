/*
 * Runs one of two player steps for NuguAlertPlayer, with kind fixed by the public constructor
 * used. Kind 0 opens an attachment reader for a delivery payload, builds a speak source from it
 * and records that source on the owner. Kind 1 applies the owner's media volume to a media source
 * and records a start time once.
 */
package app.alert

import android.os.SystemClock
import app.attachment.AttachmentManager
import app.functional.ThrowingRunnable
import app.net.SourceId
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import java.security.InvalidParameterException
import kotlin.jvm.internal.Ref

class AttachmentTask private constructor(
    private val kind: Int,
    private val owner: NuguAlertPlayer,
    private val first: Any,
    private val second: Any
) : ThrowingRunnable {

    constructor(
        attachmentManager: AttachmentManager,
        deliveryPayload: AlertDeliveryPayload,
        owner: NuguAlertPlayer
    ) : this(0, owner, attachmentManager, deliveryPayload)
    constructor(
        owner: NuguAlertPlayer,
        sourceId: SourceId,
        startTime: Ref.LongRef
    ) : this(1, owner, sourceId, startTime)

    override fun run() {
        when (kind) {
            0 -> {
                val m = first as AttachmentManager
                val p = second as AlertDeliveryPayload

                // A missing reader throws InvalidParameterException before any source is created,
                // leaving pendingPosition unchanged.
                val sourceId = owner.speakPlayer
                        .createSource(
                                m.openReader(p.messageId) ?: throw InvalidParameterException(
                                        "Failed to find reader by ${p.messageId}"))
                owner.pendingPosition = sourceId
                owner.speakPlayer.isPaused(sourceId)
            }
            else -> {
                val s = first as SourceId
                val r = second as Ref.LongRef

                // Volume is set before isPaused is called on the source.
                owner.mediaPlayer.setVolume(owner.mediaVolume)
                owner.mediaPlayer.isPaused(s)
                // Only the first run fills the shared LongRef; later runs see a non-zero value and
                // keep the earlier time.
                if (r.element == 0L) {
                    r.element = SystemClock.elapsedRealtime()
                }
            }
        }
    }
}
