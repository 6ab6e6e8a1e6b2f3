// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.Directive (not served by any
// registry): a directive as the dispatcher hands it to the agents.
package com.skt.nugu.sdk.core.interfaces.message;

/** A directive being handled: header, payload text and the shortcuts to the header's fields. */
public class Directive {
    private final Header header;
    private final String payload;
    private java.io.Closeable attachmentReader;

    public Directive(Header header, String payload) {
        this.header = header;
        this.payload = payload;
    }

    /** The directive the gateway delivered, as the dispatcher handles it. */
    public Directive(DirectiveMessage message) {
        this(message.getHeader(), message.getPayload());
    }

    public Header getHeader() { return header; }
    public String getPayload() { return payload; }
    public String getName() { return header.getName(); }
    public String getNamespace() { return header.getNamespace(); }
    public String getMessageId() { return header.getMessageId(); }
    public String getDialogRequestId() { return header.getDialogRequestId(); }
    /** The directive's namespace and name together, as the agents switch on them. */
    public app.namespace.NamespaceAndName getNamespaceAndName() { return new app.namespace.NamespaceAndName(getNamespace(), getName()); }

    /** The reader of the attachment that came with the directive; null when none did. */
    public java.io.Closeable getAttachmentReader() { return attachmentReader; }
    public void setAttachmentReader(java.io.Closeable reader) { this.attachmentReader = reader; }

    /** Lets go of what the directive holds: its attachment reader is closed. */
    public void destroy() {
        java.io.Closeable reader = attachmentReader;
        attachmentReader = null;
        if (reader != null) {
            try {
                reader.close();
            } catch (java.io.IOException ignored) {
                // The attachment is no longer read; a failed close changes nothing for the directive.
            }
        }
    }

    @Override
    public String toString() { return "Directive(header=" + header + ", payload=" + payload + ")"; }
}
