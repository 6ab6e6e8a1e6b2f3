// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.MessageRequest (not served by
// any registry): what the message sender sends (an event or an attachment).
package com.skt.nugu.sdk.core.interfaces.message;

/** A message going out to the gateway. */
public interface MessageRequest {
}
