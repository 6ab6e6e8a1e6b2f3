/*
 * For kind 0 it restarts a snap page navigator's finish timer and selects page index on its
 * controller. For any other kind it reports index through onPageSelected to each
 * AudioEventListener of a PageHolder.
 */
package app.display

import search.SearchFragment
import app.audio3.AudioEventListener
import app.paging.PageHolder

class ListenerNotifyTask(
    private val owner: Any,
    private val index: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                with(owner as SearchFragment.SnapPageNavigator) {
                    timerControllable.startFinishTimer()
                    controller.selectPage(index, true)
                }
            }
            else -> {
                for (listener in (owner as PageHolder).listeners as List<AudioEventListener>) {
                    listener.onPageSelected(index)
                }
            }
        }
    }
}
