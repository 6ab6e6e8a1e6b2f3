/*
 * Turns speech recognition session callbacks into one stream of AsrResultInfo values: each
 * callback wraps its arguments in the matching subtype along with the header's dialogRequestId, so
 * subscribers can tie partial, complete, empty, error and cancel outcomes to the request that
 * caused them.
 */
package app.events2

import app.asr.AsrAgent
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import com.skt.nugu.sdk.core.interfaces.message.Header
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class AsrResultSubject : StateSubject<AsrResultInfo>(), AsrAgent.SessionListener {
    /**
     * A PublishSubject keeps no history, so a subscriber added mid-session misses earlier partial
     * results.
     */
    override fun createSubject(): Subject<AsrResultInfo> {
        return PublishSubject.create<AsrResultInfo>()
    }

    override fun onCancel(cause: AsrAgent.AsrStopReason, header: Header) {
        subject.onNext(AsrResultInfo.Cancel(cause, header.dialogRequestId))
    }

    override fun onCompleteResult(result: String, header: Header) {
        subject.onNext(AsrResultInfo.CompleteResult(result, header.dialogRequestId))
    }

    override fun onResultError(type: AsrAgent.ErrorType, header: Header, retry: Boolean) {
        subject.onNext(AsrResultInfo.Error(type, header.dialogRequestId, retry))
    }

    override fun onNoneResult(header: Header) {
        subject.onNext(AsrResultInfo.NoneResult(header.dialogRequestId))
    }

    override fun onPartialResult(result: String, header: Header) {
        subject.onNext(AsrResultInfo.PartialResult(result, header.dialogRequestId))
    }
}
