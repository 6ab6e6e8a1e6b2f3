/*
 * Shared Symbol marker constants for channel results, such as offer success or failure, a failed
 * poll or enqueue, an empty state, or an invoked close handler. AbstractSendChannel.offerResult
 * returns offerSuccess. Each constant is its own instance, and its name is only a debug label.
 */
package app.channel2;

import kotlin.jvm.JvmField;
import kotlinx.coroutines.internal.Symbol;

public final class ChannelSentinels {
    @JvmField
    public static final /* sentinel */ Symbol empty = new Symbol("EMPTY");
    @JvmField
    public static final /* sentinel */ Symbol offerSuccess = new Symbol("OFFER_SUCCESS");
    @JvmField
    public static final /* sentinel */ Symbol offerFailed = new Symbol("OFFER_FAILED");
    @JvmField
    public static final /* sentinel */ Symbol pollFailed = new Symbol("POLL_FAILED");
    @JvmField
    public static final /* sentinel */ Symbol enqueueFailed = new Symbol("ENQUEUE_FAILED");
    @JvmField
    public static final /* sentinel */ Symbol onCloseHandlerInvoked = new Symbol("ON_CLOSE_HANDLER_INVOKED");
}
