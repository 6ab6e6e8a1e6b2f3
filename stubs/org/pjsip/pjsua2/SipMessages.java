/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Package-private helper of the stand-in: writes the SIP messages the far end (registrar, callee,
 * conference focus) would send, and the SDP it answers with. No network is involved.
 */
package org.pjsip.pjsua2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/** Text of SIP messages and SDP bodies exchanged with the stand-in far end. */
final class SipMessages {
    /** Address the stand-in far end claims for its signalling and media. */
    static final String FAR_END_HOST = "127.0.0.1";

    private static final SecureRandom RANDOM = new SecureRandom();

    private SipMessages() {
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    private static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getEncoder().withoutPadding().encodeToString(b).replace('+', 'x').replace('/', 'y');
    }

    /** Value of the first header called {@code name} (case-insensitive), or "" if the message has none. */
    static String headerValue(String msg, String name) {
        if (msg == null) {
            return "";
        }
        for (String line : msg.split("\r\n")) {
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return "";
    }

    /** The sip:/sips: URI inside a name-addr ("\"Name\" &lt;sip:u@h&gt;") or the string itself. */
    static String uriOf(String nameAddr) {
        if (nameAddr == null) {
            return "";
        }
        int lt = nameAddr.indexOf('<');
        int gt = nameAddr.indexOf('>', lt + 1);
        return lt >= 0 && gt > lt ? nameAddr.substring(lt + 1, gt) : nameAddr.trim();
    }

    static boolean isSipUri(String nameAddr) {
        String uri = uriOf(nameAddr).toLowerCase(Locale.ROOT);
        return (uri.startsWith("sip:") || uri.startsWith("sips:")) && uri.length() > uri.indexOf(':') + 1;
    }

    /** User part of a SIP URI ("sip:alice@example" gives "alice"); "" if it has none. */
    static String userOf(String nameAddr) {
        String uri = uriOf(nameAddr);
        int colon = uri.indexOf(':');
        int at = uri.indexOf('@');
        return colon >= 0 && at > colon ? uri.substring(colon + 1, at) : "";
    }

    /** Quoted display name of a name-addr, or "". */
    static String displayOf(String nameAddr) {
        if (nameAddr == null) {
            return "";
        }
        String s = nameAddr.trim();
        if (s.startsWith("\"")) {
            int end = s.indexOf('"', 1);
            return end > 0 ? s.substring(1, end) : "";
        }
        return "";
    }

    /** The transport a URI asks for with ";transport=", as a pjsip_transport_type_e value; 0 if none. */
    static int transportParam(String uri) {
        String u = uri == null ? "" : uri.toLowerCase(Locale.ROOT);
        if (u.contains(";transport=tls")) {
            return 3;
        }
        if (u.contains(";transport=tcp")) {
            return 2;
        }
        if (u.contains(";transport=udp")) {
            return 1;
        }
        return 0;
    }

    static String reasonPhrase(int code) {
        switch (code) {
            case 100: return "Trying";
            case 180: return "Ringing";
            case 183: return "Session Progress";
            case 200: return "OK";
            case 401: return "Unauthorized";
            case 480: return "Temporarily Unavailable";
            case 486: return "Busy Here";
            case 487: return "Request Terminated";
            case 499: return "Precondition Unsatisfied";
            case 503: return "Service Unavailable";
            case 603: return "Decline";
            default: return code / 100 == 2 ? "OK" : "Status " + code;
        }
    }

    /** A SIP response from the far end within the dialog described by the arguments. */
    static String response(int code, String method, int cseq, String callId, String from, String fromTag,
                           String to, String toTag, String contact, List<String> extraHeaders, String sdp) {
        StringBuilder sb = new StringBuilder();
        sb.append("SIP/2.0 ").append(code).append(' ').append(reasonPhrase(code)).append("\r\n");
        // A SIP response copies the Via headers of its request, as RFC 3261 requires; here one
        // fresh TLS Via with a random branch is written instead, so it never matches the Via of
        // the request being answered.
        sb.append("Via: SIP/2.0/TLS ").append(FAR_END_HOST).append(";rport;branch=z9hG4bKPj")
                .append(randomHex(8)).append("\r\n");
        sb.append("Call-ID: ").append(callId).append("\r\n");
        sb.append("From: <").append(uriOf(from)).append(">;tag=").append(fromTag).append("\r\n");
        sb.append("To: <").append(uriOf(to)).append('>');
        if (toTag != null && !toTag.isEmpty()) {
            sb.append(";tag=").append(toTag);
        }
        sb.append("\r\n");
        sb.append("CSeq: ").append(cseq).append(' ').append(method).append("\r\n");
        if (contact != null && !contact.isEmpty()) {
            sb.append("Contact: <").append(contact).append(">\r\n");
        }
        if (extraHeaders != null) {
            for (String h : extraHeaders) {
                sb.append(h).append("\r\n");
            }
        }
        appendBody(sb, sdp);
        return sb.toString();
    }

    /** A SIP request sent by the far end (an INVITE reaching one of the endpoint's accounts). */
    static String request(String method, String requestUri, String callId, String from, String fromTag, String to,
                          List<String> extraHeaders, String sdp) {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(uriOf(requestUri)).append(" SIP/2.0\r\n");
        sb.append("Via: SIP/2.0/TLS ").append(FAR_END_HOST).append(";rport;branch=z9hG4bKPj")
                .append(randomHex(8)).append("\r\n");
        sb.append("Max-Forwards: 70\r\n");
        sb.append("From: ").append(from).append(";tag=").append(fromTag).append("\r\n");
        sb.append("To: ").append(to).append("\r\n");
        sb.append("Contact: <").append(uriOf(from)).append(">\r\n");
        sb.append("Call-ID: ").append(callId).append("\r\n");
        // The CSeq number is always 1, so every request built here looks like the first request of
        // a dialog, whereas a real peer would raise it for each later request in the dialog.
        sb.append("CSeq: 1 ").append(method).append("\r\n");
        if (extraHeaders != null) {
            for (String h : extraHeaders) {
                sb.append(h).append("\r\n");
            }
        }
        appendBody(sb, sdp);
        return sb.toString();
    }

    private static void appendBody(StringBuilder sb, String sdp) {
        if (sdp != null && !sdp.isEmpty()) {
            sb.append("Content-Type: application/sdp\r\n");
            sb.append("Content-Length: ").append(sdp.length()).append("\r\n\r\n");
            sb.append(sdp);
        } else {
            sb.append("Content-Length: 0\r\n\r\n");
        }
    }

    /** The SDP pjsua itself would offer for one audio stream, before the app replaces it. */
    static String defaultLocalSdp(long sessionId, long version) {
        return "v=0\r\n"
                + "o=- " + sessionId + " " + version + " IN IP4 0.0.0.0\r\n"
                + "s=pjmedia\r\n"
                + "c=IN IP4 0.0.0.0\r\n"
                + "t=0 0\r\n"
                + "m=audio 4000 RTP/AVP 0 8 101\r\n"
                + "a=rtpmap:0 PCMU/8000\r\n"
                + "a=rtpmap:8 PCMA/8000\r\n"
                + "a=rtpmap:101 telephone-event/8000\r\n"
                + "a=fmtp:101 0-16\r\n"
                + "a=sendrecv\r\n";
    }

    /** The offer of a calling WebRTC far end: one Opus audio stream over ICE and DTLS. */
    static String farEndOfferSdp(long sessionId) {
        return "v=0\r\n"
                + "o=- " + sessionId + " 1 IN IP4 " + FAR_END_HOST + "\r\n"
                + "s=-\r\n"
                + "t=0 0\r\n"
                + "a=group:BUNDLE 0\r\n"
                + "m=audio 40002 UDP/TLS/RTP/SAVPF 111 126\r\n"
                + "c=IN IP4 " + FAR_END_HOST + "\r\n"
                + "a=mid:0\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n"
                + "a=fmtp:111 minptime=10;useinbandfec=1\r\n"
                + "a=rtpmap:126 telephone-event/8000\r\n"
                + "a=rtcp-mux\r\n"
                + "a=fingerprint:sha-256 " + fingerprint() + "\r\n"
                + "a=setup:actpass\r\n"
                + "a=ice-ufrag:" + randomToken(3) + "\r\n"
                + "a=ice-pwd:" + randomToken(18) + "\r\n"
                + "a=candidate:1 1 udp 2130706431 " + FAR_END_HOST + " 40002 typ host\r\n"
                + "a=sendrecv\r\n";
    }

    /**
     * The far end's answer to {@code offer}: every offered m-line accepted with the first offered codec
     * (plus telephone-event), the direction mirrored, ICE/DTLS/SDES answered in kind, host candidates on
     * the far end's address. An m-line offered with port 0 is rejected with port 0.
     */
    static String answerSdp(String offer, long sessionId, long version) {
        List<List<String>> sections = new ArrayList<>();
        List<String> session = new ArrayList<>();
        List<String> current = session;
        for (String raw : offer.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("m=")) {
                current = new ArrayList<>();
                sections.add(current);
            }
            current.add(line);
        }
        String sessionDirection = direction(session, "a=sendrecv");
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(sessionId).append(' ').append(version).append(" IN IP4 ").append(FAR_END_HOST).append("\r\n");
        sb.append("s=-\r\n");
        sb.append("c=IN IP4 ").append(FAR_END_HOST).append("\r\n");
        sb.append("t=0 0\r\n");
        List<String> acceptedMids = new ArrayList<>();
        StringBuilder media = new StringBuilder();
        String ufrag = randomToken(3);
        String pwd = randomToken(18);
        int port = 40000;
        for (List<String> section : sections) {
            String[] m = section.get(0).substring(2).split(" ");
            String kind = m[0];
            boolean rejected = m.length < 4 || "0".equals(m[1]);
            String mid = attribute(section, "a=mid:");
            if (rejected) {
                media.append("m=").append(kind).append(" 0 ").append(m.length > 2 ? m[2] : "RTP/AVP").append(' ')
                        .append(m.length > 3 ? m[3] : "0").append("\r\n");
                if (mid != null) {
                    media.append("a=mid:").append(mid).append("\r\n");
                }
                continue;
            }
            List<String> formats = new ArrayList<>();
            String telephoneEvent = null;
            for (int i = 3; i < m.length; i++) {
                String encoding = encodingOf(section, m[i]);
                if (encoding.startsWith("telephone-event")) {
                    if (telephoneEvent == null) {
                        telephoneEvent = m[i];
                    }
                } else if (formats.isEmpty() && !encoding.startsWith("rtx") && !encoding.startsWith("red")
                        && !encoding.startsWith("ulpfec") && !encoding.startsWith("CN")) {
                    formats.add(m[i]);
                }
            }
            if (formats.isEmpty()) {
                formats.add(m[3]);
            }
            if (telephoneEvent != null) {
                formats.add(telephoneEvent);
            }
            // No socket is bound to these ports, unlike a real answerer: the first accepted m-line
            // gets 40002, the next 40004, and rejected lines do not use up a number.
            port += 2;
            media.append("m=").append(kind).append(' ').append(port).append(' ').append(m[2]);
            for (String f : formats) {
                media.append(' ').append(f);
            }
            media.append("\r\n");
            if (mid != null) {
                media.append("a=mid:").append(mid).append("\r\n");
                acceptedMids.add(mid);
            }
            for (String f : formats) {
                for (String line : section) {
                    if (line.startsWith("a=rtpmap:" + f + " ") || line.startsWith("a=fmtp:" + f + " ")) {
                        media.append(line).append("\r\n");
                    }
                }
            }
            String ptime = attribute(section, "a=ptime:");
            if (ptime != null) {
                media.append("a=ptime:").append(ptime).append("\r\n");
            }
            if (section.contains("a=rtcp-mux")) {
                media.append("a=rtcp-mux\r\n");
            }
            if (attribute(section, "a=fingerprint:") != null || attribute(session, "a=fingerprint:") != null) {
                media.append("a=fingerprint:sha-256 ").append(fingerprint()).append("\r\n");
                String setup = attribute(section, "a=setup:");
                media.append("a=setup:").append("active".equals(setup) ? "passive" : "active").append("\r\n");
            }
            String crypto = attribute(section, "a=crypto:");
            if (crypto != null) {
                String[] c = crypto.split(" ");
                // The 30 random bytes are sent as the key whatever suite the offer names. No SRTP
                // context is created from them, so no media is ever protected with this key.
                byte[] key = new byte[30];
                RANDOM.nextBytes(key);
                media.append("a=crypto:").append(c[0]).append(' ').append(c.length > 1 ? c[1] : "AES_CM_128_HMAC_SHA1_80")
                        .append(" inline:").append(Base64.getEncoder().encodeToString(key)).append("\r\n");
            }
            if (attribute(section, "a=ice-ufrag:") != null || attribute(session, "a=ice-ufrag:") != null) {
                media.append("a=ice-ufrag:").append(ufrag).append("\r\n");
                media.append("a=ice-pwd:").append(pwd).append("\r\n");
                media.append("a=candidate:1 1 udp 2130706431 ").append(FAR_END_HOST).append(' ').append(port)
                        .append(" typ host\r\n");
            }
            media.append(mirror(direction(section, sessionDirection))).append("\r\n");
        }
        String group = attribute(session, "a=group:BUNDLE");
        if (group != null && !acceptedMids.isEmpty()) {
            sb.append("a=group:BUNDLE");
            for (String mid : acceptedMids) {
                sb.append(' ').append(mid);
            }
            sb.append("\r\n");
        }
        return sb.append(media).toString();
    }

    private static String attribute(List<String> lines, String prefix) {
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
        }
        return null;
    }

    private static String encodingOf(List<String> section, String format) {
        String rtpmap = attribute(section, "a=rtpmap:" + format + " ");
        return rtpmap == null ? format : rtpmap;
    }

    private static String direction(List<String> lines, String fallback) {
        for (String line : lines) {
            if (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly")
                    || line.equals("a=inactive")) {
                return line;
            }
        }
        return fallback;
    }

    private static String mirror(String direction) {
        switch (direction) {
            case "a=sendonly": return "a=recvonly";
            case "a=recvonly": return "a=sendonly";
            default: return direction;
        }
    }

    /**
     * A real DTLS fingerprint is a hash of the sender's certificate. Here it is 32 random bytes
     * written as upper-case hex pairs joined by colons, so no handshake could ever match it.
     */
    private static String fingerprint() {
        String hex = randomHex(32).toUpperCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
