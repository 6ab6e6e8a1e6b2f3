// Stand-in for the assistant SDK's conversation (interaction control) types (package conversation; the SDK
// is not served by any registry): the mode a directive's interactionControl asks for.
package conversation

/** Whether a dialog runs as one turn or keeps the conversation open for the next utterance. */
enum class ConversationMode {
    MULTI_TURN,
    NONE
}

/** Gives the conversation mode that a directive asks for. */
interface ConversationModeProvider {
    fun getConversationMode(): ConversationMode
}
