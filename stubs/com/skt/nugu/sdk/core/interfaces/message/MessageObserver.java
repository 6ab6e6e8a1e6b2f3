// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.MessageObserver (not served by
// any registry): hears what the gateway delivers.
package com.skt.nugu.sdk.core.interfaces.message;

import java.util.List;

/** Receives the directives and attachment chunks that come in from the gateway. */
public interface MessageObserver {
    void receiveDirectives(List<DirectiveMessage> directives);

    void receiveAttachment(AttachmentMessage attachment);
}
