package app.channel2;

import kotlin.jvm.JvmField;

/**
 * Each marker is created once when the class loads and is shared by every user of these fields.
 */
public final class ChannelSentinels {
    @JvmField
    public static final /* sentinel */ ci.o empty = new ci.o("EMPTY");
    @JvmField
    public static final /* sentinel */ ci.o offerSuccess = new ci.o("OFFER_SUCCESS");
    @JvmField
    public static final /* sentinel */ ci.o offerFailed = new ci.o("OFFER_FAILED");
    @JvmField
    public static final /* sentinel */ ci.o pollFailed = new ci.o("POLL_FAILED");
    @JvmField
    public static final /* sentinel */ ci.o enqueueFailed = new ci.o("ENQUEUE_FAILED");
    @JvmField
    public static final /* sentinel */ ci.o onCloseHandlerInvoked = new ci.o("ON_CLOSE_HANDLER_INVOKED");
}
