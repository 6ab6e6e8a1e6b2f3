/*
 * Ignores its input; passes only outside dialog mode and when the muted flag fixed at construction
 * is false.
 */
package app.renlania

import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel
import app.functional.ThrowingPredicate

class RenlaNiaFilter(
    private val viewModel: VoiceChromeViewModel,
    private val isMuted: Boolean
) : ThrowingPredicate<Any?> {
    override fun test(o: Any?): Boolean {
        return !viewModel.isDialogMode && !isMuted
    }
}
