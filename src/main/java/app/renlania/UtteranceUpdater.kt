/*
 * Shows a random selection of at most three of the given utterances; shorter lists are shown
 * whole, shuffled.
 */
package app.renlania

import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel

class UtteranceUpdater(private val viewModel: VoiceChromeViewModel) : (List<String>) -> Unit {
    override fun invoke(str: List<String>) {
        viewModel.setUtterances(str.shuffled().take(3))
    }
}
