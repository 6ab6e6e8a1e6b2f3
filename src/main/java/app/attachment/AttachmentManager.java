/*
 * Receives attachment messages and opens or releases stream readers by content id.
 */
package app.attachment;

import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage;

public interface AttachmentManager {
	void onAttachmentMessage( AttachmentMessage message );
	StreamChannel.StreamReader openReader( String contentId );
	void release( String contentId );
}
