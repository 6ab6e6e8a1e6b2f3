package s

import app.callback.ChipsModel
import app.dialog.ConnectionState

/** When the voice overlay (RenlaNia) belongs on screen, from the dialog's state. */
object CompatUtils {
    /**
     * Shown while the dialog expects, takes or works on speech. While the answer is spoken it
     * stays only in a multi-turn dialog ([dialogMode]), when [showWhileSpeaking] asks for it, or
     * when the answer brings chips to pick from; idle hides it.
     */
    @JvmStatic
    fun isRenlaNiaVisible(
        state: ConnectionState,
        dialogMode: Boolean,
        showWhileSpeaking: Boolean,
        chips: ChipsModel.ChipsPayload?
    ): Boolean = when (state) {
        ConnectionState.IDLE -> false
        ConnectionState.EXPECTING, ConnectionState.LISTENING, ConnectionState.THINKING -> true
        ConnectionState.SPEAKING -> dialogMode || showWhileSpeaking || !chips?.chips.isNullOrEmpty()
    }
}
