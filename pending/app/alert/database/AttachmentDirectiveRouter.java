package app.alert.database;

import app.alert.payload.Optional;
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage;
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage;

/**
 * Most members take a String key and return wg stream types. getDirective and isAttachmentConsumed
 * return plain values.
 */
public interface  AttachmentDirectiveRouter {
    wg.r_2<Boolean> acceptDirective(final DirectiveMessage directive, String str);

    wg.l_2<AttachmentMessage> getAttachment(String str);

    wg.r_2<Optional<DirectiveMessage>> getDirectiveStream(String str);

    boolean isAttachmentConsumed(AttachmentMessage attachmentMessage);

    DirectiveMessage getDirective(String str);

    void setPriority(String str, int i);

    wg.r_2<Integer> getRetryCount(String str);
}
