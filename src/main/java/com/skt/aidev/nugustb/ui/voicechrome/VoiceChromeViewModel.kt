package com.skt.aidev.nugustb.ui.voicechrome

import app.callback.ChipsModel
import app.dialog.ConnectionState
import app.list.DisplayOptions
import app.observable.BindableProperty
import app.observable.BindableViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * State of the voice overlay that its binding (RenlaNiaBinding2) shows: the dialog state and mode,
 * the chips of the turn, the recognized text, up to three utterance hints, the RTT guide flag and
 * whether the overlay is on screen. Each change is announced under the property's binding id.
 */
class VoiceChromeViewModel(
    /** Tells whether the app in front lets the hints hide while the assistant expects or speaks. */
    val whiteListAppManager: DisplayOptions
) : BindableViewModel() {

    private val asrResultSubject = BehaviorSubject.createDefault("")

    private val utterancesSubject = BehaviorSubject.createDefault(emptyList<String>())

    /** The dialog state of the assistant; null before the first report. */
    var dialogUxState2: ConnectionState? by BindableProperty<ConnectionState?>(9, null)

    /** True while a multi-turn dialog is open. */
    var isDialogMode: Boolean by BindableProperty(8, false)

    /** The chips that came with the dialog state, if any. */
    var chipsPayload: ChipsModel.ChipsPayload? by BindableProperty<ChipsModel.ChipsPayload?>(5, null)

    /** True while the guide for real-time text is shown instead of the chrome. */
    var isRttGuideShow: Boolean by BindableProperty(26, false)

    /** True while the overlay is on screen. */
    var visible: Boolean by BindableProperty(33, false)

    /** The recognized text (partial or final), or the listening prompt. */
    val asrResult: String
        get() = asrResultSubject.value ?: ""

    /** The utterance hints shown under the chrome. */
    val utterances: List<String>
        get() = utterancesSubject.value ?: emptyList()

    /** True while a dialog turn is in progress (any state but idle). */
    val isStateActive: Boolean
        get() = dialogUxState2.let { it != null && it != ConnectionState.IDLE }

    fun isShowing(): Boolean = visible

    fun setAsrResult(text: String) {
        if (asrResultSubject.value != text) {
            asrResultSubject.onNext(text)
            notifyChange(1)
        }
    }

    fun setUtterances(list: List<String>) {
        if (utterancesSubject.value != list) {
            utterancesSubject.onNext(list)
            notifyChange(29)
        }
    }
}
