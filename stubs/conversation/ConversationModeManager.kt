// Stand-in for the assistant SDK's interaction control manager (conversation.ConversationModeManager; the
// SDK is not served by any registry): keeps the multi-turn modes that directives have started.
package conversation

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the conversation modes in progress: while any started mode is MULTI_TURN the conversation
 * stays open; [listeners] hear each change of that.
 */
class ConversationModeManager {
    private val active = CopyOnWriteArraySet<ConversationModeProvider>()
    val listeners = CopyOnWriteArraySet<(Boolean) -> Unit>()

    /** True while a started mode is MULTI_TURN. */
    val isMultiTurn: Boolean
        get() = active.any { it.getConversationMode() == ConversationMode.MULTI_TURN }

    /** [provider]'s mode begins. */
    fun start(provider: ConversationModeProvider) {
        val before = isMultiTurn
        active.add(provider)
        notifyIfChanged(before)
    }

    /** [provider]'s mode ends (its dialog was answered or failed). */
    fun finish(provider: ConversationModeProvider) {
        val before = isMultiTurn
        active.remove(provider)
        notifyIfChanged(before)
    }

    private fun notifyIfChanged(before: Boolean) {
        val now = isMultiTurn
        if (now != before) listeners.forEach { it(now) }
    }
}
