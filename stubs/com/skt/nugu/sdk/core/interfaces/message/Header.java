// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.Header (not served by any
// registry): the header of a directive or event, with only the members the app calls.
package com.skt.nugu.sdk.core.interfaces.message;

import java.util.Objects;

/** Identifies one message: its dialog request, its own id, namespace, name and version. */
public class Header {
    private final String dialogRequestId;
    private final String messageId;
    private final String name;
    private final String namespace;
    private final String version;
    private final String referrerDialogRequestId;

    public Header(String dialogRequestId, String messageId, String name, String namespace,
                  String version, String referrerDialogRequestId) {
        this.dialogRequestId = dialogRequestId;
        this.messageId = messageId;
        this.name = name;
        this.namespace = namespace;
        this.version = version;
        this.referrerDialogRequestId = referrerDialogRequestId;
    }

    public String getDialogRequestId() { return dialogRequestId; }
    public String getMessageId() { return messageId; }
    public String getName() { return name; }
    public String getNamespace() { return namespace; }
    public String getVersion() { return version; }
    public String getReferrerDialogRequestId() { return referrerDialogRequestId; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Header)) return false;
        Header h = (Header) o;
        return Objects.equals(dialogRequestId, h.dialogRequestId) && Objects.equals(messageId, h.messageId)
                && Objects.equals(name, h.name) && Objects.equals(namespace, h.namespace)
                && Objects.equals(version, h.version)
                && Objects.equals(referrerDialogRequestId, h.referrerDialogRequestId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dialogRequestId, messageId, name, namespace, version, referrerDialogRequestId);
    }

    @Override
    public String toString() {
        return "Header(dialogRequestId=" + dialogRequestId + ", messageId=" + messageId + ", name=" + name
                + ", namespace=" + namespace + ", version=" + version
                + ", referrerDialogRequestId=" + referrerDialogRequestId + ")";
    }
}
