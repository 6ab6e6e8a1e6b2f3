/*
 * Adapts disconnect details into a ConversationModeProvider and reads the interaction-control mode
 * again on each call.
 */
package directive;

import conversation.ConversationMode;
import conversation.ConversationModeProvider;
import kotlin.NoWhenBranchMatchedException;

/**
 * Maps the interaction mode of the supplied {@link DisconnectReason.Details} to a {@link ConversationMode}.
 */
public final class ConversationModeAdapter implements ConversationModeProvider {
    public final DisconnectReason.Details source;

    public ConversationModeAdapter(DisconnectReason.Details details) {
        this.source = details;
    }

    @Override
    public ConversationMode getConversationMode() {
        // MULTI_TURN and NONE map to the ConversationMode with the same name; any other value
        // throws NoWhenBranchMatchedException. The details and their interaction control must be
        // non-null.
        switch (source.getInteractionControl().getMode()) {
            case MULTI_TURN: return ConversationMode.MULTI_TURN;
            case NONE: return ConversationMode.NONE;
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
