// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage (not served by
// any registry): a directive as it arrives from the gateway, header plus JSON payload text.
package com.skt.nugu.sdk.core.interfaces.message;

import java.util.Objects;

/** A received directive: its header and its payload as JSON text. */
public class DirectiveMessage {
    private final Header header;
    private final String payload;

    public DirectiveMessage(Header header, String payload) {
        this.header = header;
        this.payload = payload;
    }

    public Header getHeader() { return header; }
    public String getPayload() { return payload; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DirectiveMessage)) return false;
        DirectiveMessage d = (DirectiveMessage) o;
        return Objects.equals(header, d.header) && Objects.equals(payload, d.payload);
    }

    @Override
    public int hashCode() { return Objects.hash(header, payload); }

    @Override
    public String toString() { return "DirectiveMessage(header=" + header + ", payload=" + payload + ")"; }
}
