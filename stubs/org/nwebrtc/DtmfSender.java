/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Sends DTMF tones on an audio sender once telephone-event is negotiated. Tones are played out on the signaling thread (duration + gap each, 2 s for a comma); no RTP is sent.
 */
package org.nwebrtc;

import java.util.Locale;

/** DTMF (RFC 4733) sender of an audio {@link RtpSender}. */
public class DtmfSender {
    private final PeerConnection pc;
    private final RtpSender sender;
    private String tones = "";
    private int duration;
    private int interToneGap;
    private boolean playing;

    DtmfSender(PeerConnection pc, RtpSender sender) {
        this.pc = pc;
        this.sender = sender;
    }

    /**
     * Queues {@code tones} (0-9, A-D, *, #, and "," for a 2 s pause), replacing any not yet played; false if
     * the sender cannot send DTMF or the arguments are out of range (duration 40..6000 ms, gap at least 30 ms).
     */
    public synchronized boolean insertDtmf(String tones, int duration, int interToneGap) {
        if (!(sender.track instanceof AudioTrack) || !pc.canSendDtmf(sender)) {
            return false;
        }
        if (tones == null || duration < 40 || duration > 6000 || interToneGap < 30) {
            return false;
        }
        String upper = tones.toUpperCase(Locale.US);
        for (int i = 0; i < upper.length(); i++) {
            if ("0123456789ABCD*#,".indexOf(upper.charAt(i)) < 0) {
                return false;
            }
        }
        this.tones = upper;
        this.duration = duration;
        this.interToneGap = interToneGap;
        if (!playing && !upper.isEmpty()) {
            playing = true;
            pc.scheduleOnSignaling(this::playNext, 0);
        }
        return true;
    }

    private synchronized void playNext() {
        if (tones.isEmpty()) {
            playing = false;
            return;
        }
        char tone = tones.charAt(0);
        tones = tones.substring(1);
        long next;
        if (tone == ',') {
            next = 2000;
        } else {
            Logging.log(Logging.Severity.LS_INFO, "DtmfSender", "DTMF tone " + tone + " for " + duration + " ms");
            next = duration + interToneGap;
        }
        pc.scheduleOnSignaling(this::playNext, next);
    }
}
