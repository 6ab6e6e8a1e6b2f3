/*
 * Maps each dialog UX state update onto the voice chrome view model: it picks the recognition text
 * and suggested utterances for the state, then stores state, mode and chips payload and notifies
 * observers. Suggestions come from pickUtterances, which caps them at three.
 */
package app.renlania

import android.util.Log
import app.logging3.DebugFlags
import chips.Chip
import app.callback.ChipsModel
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel
import app.dialog.ConnectionState

class DialogStateHandler(
    private val viewModel: VoiceChromeViewModel,
    private val service: VoiceChromeUIService
) : (DialogUxStateInfo) -> Unit {
    override fun invoke(info: DialogUxStateInfo) {
        val state = info.component1()
        val mode = info.component2()
        val payload = info.component3()
        val active = info.component4()
        // Either the dialog-mode flag or the fourth component counts as an active dialog for the
        // branches below.
        val dialogActive = mode || active

        when (state) {
            ConnectionState.EXPECTING -> {
                // While expecting speech, chips are shown when an active dialog targets DM or any
                // payload targets LISTEN; otherwise the text is blank in a dialog or the listening
                // prompt outside one, and earlier utterances stay.
                if ((dialogActive && payload?.target == ChipsModel.ChipsPayload.PayloadTarget.DM) ||
                    payload?.target == ChipsModel.ChipsPayload.PayloadTarget.LISTEN
                ) {
                    viewModel.setAsrResult("")
                    viewModel.setUtterances(pickUtterances(payload))
                } else {
                    viewModel.setAsrResult(if (dialogActive) "" else service.getString(R.string.voice_chrome_listening))
                }
            }
            ConnectionState.SPEAKING -> {
                viewModel.setAsrResult("")
                // While speaking, the text is always cleared, but utterances change only in an
                // active dialog or for a SPEAKING payload.
                if (dialogActive ||
                    payload?.target == ChipsModel.ChipsPayload.PayloadTarget.SPEAKING
                ) {
                    viewModel.setUtterances(pickUtterances(payload))
                }
            }
            ConnectionState.IDLE -> {
                viewModel.setAsrResult("")
            }
            else -> Unit
        }
        if (DebugFlags.logEnabled) Log.d("VoiceChromeViewModel", "state = $state, mode = $mode")
        viewModel.dialogUxState2 = state
        viewModel.isDialogMode = mode
        viewModel.chipsPayload = payload
        // Notify observers of the changed properties
        viewModel.notifyChange(33)
        // These two notifications are sent only while the view model reports an active state.
        if (viewModel.isStateActive) {
            viewModel.notifyChange(29)
            viewModel.notifyChange(30)
        }
    }

    companion object {
        @JvmStatic
        fun pickUtterances(payload: ChipsModel.ChipsPayload?): List<String> {
            if (payload == null) {
                return emptyList()
            }

            val chips = payload.chips ?: return emptyList()

            // Nudge and action chips keep their order and come first, the others follow shuffled
            val grouped = chips.groupBy { it.type == Chip.ChipType.NUDGE || it.type == Chip.ChipType.ACTION }
            val ordered = ArrayList<Chip>()
            grouped[true]?.let { ordered.addAll(it) }
            // Example: chips other A, nudge N, other B, action X give N, X, then A or B at random,
            // so three utterances.
            grouped[false]?.let { ordered.addAll(it.shuffled()) }

            return ordered
                .map { chip: Chip -> chip.utterance }
                .take(3)
        }
    }
}
