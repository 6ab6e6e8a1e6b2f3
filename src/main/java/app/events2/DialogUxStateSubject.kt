package app.events2

import app.callback.ChipsModel
import app.dialog.ConnectionState
import app.dialog.DialogUxStateListener
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class DialogUxStateSubject : StateSubject<DialogUxStateInfo>(), DialogUxStateListener {
    var uxState: ConnectionState = ConnectionState.IDLE
        private set

    var speaking = false
        private set

    var active = false
        private set

    /** The dialog's state under the name the client manager reads. */
    val dialogUxState: ConnectionState get() = uxState

    /** True while the dialog waits for the user to speak. */
    val expectingSpeech: Boolean get() = uxState == ConnectionState.EXPECTING

    /** True while a dialog is open. */
    val busy: Boolean get() = active

    /** Whether a multi-turn dialog is on, as DialogUxStateInfo.dialogMode carries it: [active]. */
    val dialogMode: Boolean get() = active

    override fun createSubject(): Subject<DialogUxStateInfo> {
        return PublishSubject.create<DialogUxStateInfo>()
    }

    override fun onUxStateChanged(newState: ConnectionState, active: Boolean, actions : ChipsModel.ChipsPayload?, multiturn: Boolean) {
        // All three fields are set before publishing, so the getters already hold the new values
        // when the event goes out.
        this.active = active
        uxState = newState
        // speaking needs both an active dialog and the SPEAKING state, compared by identity.
        speaking = this.active && (uxState === ConnectionState.SPEAKING)

        subject.onNext(DialogUxStateInfo(newState, active, actions, multiturn))
    }
}
