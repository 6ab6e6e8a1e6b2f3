// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage (not served by
// any registry): one binary chunk that belongs to a directive (the parent message).
package com.skt.nugu.sdk.core.interfaces.message;

import java.nio.ByteBuffer;

/** One attachment chunk: its bytes, the header it came with, its place in the stream and its media type. */
public class AttachmentMessage {
    private final ByteBuffer content;
    private final Header header;
    private final boolean isEnd;
    private final String parentMessageId;
    private final int seq;
    private final String mediaType;

    public AttachmentMessage(ByteBuffer content, Header header, boolean isEnd, String parentMessageId,
                             int seq, String mediaType) {
        this.content = content;
        this.header = header;
        this.isEnd = isEnd;
        this.parentMessageId = parentMessageId;
        this.seq = seq;
        this.mediaType = mediaType;
    }

    public ByteBuffer getContent() { return content; }
    public Header getHeader() { return header; }
    public boolean isEnd() { return isEnd; }
    public String getParentMessageId() { return parentMessageId; }
    public int getSeq() { return seq; }
    public String getMediaType() { return mediaType; }

    @Override
    public String toString() {
        return "AttachmentMessage(header=" + header + ", isEnd=" + isEnd + ", parentMessageId=" + parentMessageId
                + ", seq=" + seq + ", mediaType=" + mediaType + ", size=" + (content == null ? 0 : content.remaining()) + ")";
    }
}
