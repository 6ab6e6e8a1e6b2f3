package app.beep

import app.rf.MicOpenResult
import app.rf.VoiceListener
import app.events2.StateSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

class RemoteEventSink : StateSubject<MicOpenResult>(), VoiceListener {

    /**
     * Each mic-open result is pushed to the subject.
     */
    override fun onMicOpenResult(event : MicOpenResult) {
        subject.onNext(event)
    }

    override fun onVoiceData(data : ByteArray) {
        // Raw data is not forwarded.
    }

    /**
     * Called to create the subject that onMicOpenResult publishes to.
     */
    override fun createSubject(): Subject<MicOpenResult> {
        return PublishSubject.create()
    }
}
