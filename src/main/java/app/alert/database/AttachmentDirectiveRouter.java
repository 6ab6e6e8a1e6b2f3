package app.alert.database;

import app.alert.payload.Optional;
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage;
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Most members take a String key and return Rx stream types. getDirective and isAttachmentConsumed
 * return plain values.
 */
public interface  AttachmentDirectiveRouter {
    Single<Boolean> acceptDirective(final DirectiveMessage directive, String str);

    Observable<AttachmentMessage> getAttachment(String str);

    Single<Optional<DirectiveMessage>> getDirectiveStream(String str);

    boolean isAttachmentConsumed(AttachmentMessage attachmentMessage);

    DirectiveMessage getDirective(String str);

    void setPriority(String str, int i);

    Single<Integer> getRetryCount(String str);
}
