/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Call: makeCall / answer / hangup / reinvite / getInfo / delete and the onCallState, onCallTsxState,
 * onCallSdpCreated and onCallRxReinvite callbacks. The callee is played in-process: after makeCall
 * (CALLING, reported at once as pjsua does) it rings (180, EARLY) and answers 200 OK with an SDP answer to
 * the offer (CONNECTING, then CONFIRMED after the ACK); hangup ends the call with BYE, CANCEL or a final
 * response (DISCONNECTED); a re-INVITE is answered 200 OK with a fresh SDP answer. The local SDP is
 * offered to onCallSdpCreated before it is sent, so the app may replace it.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/** A SIP call; the app subclasses it for the callbacks. */
public class Call {
    /** How long the stand-in callee takes to ring, and to answer after ringing starts (ms). */
    private static final long RING_DELAY_MS = 100;
    /**
     * In this stub the far end is simulated and always rings 100 ms after makeCall, then answers
     * 1000 ms after ringing starts, so 1100 ms in all; in pjsua2 the remote party decides whether
     * and when it rings or answers, and it may reject the call or never answer.
     */
    private static final long ANSWER_DELAY_MS = 1000;
    /** How long the stand-in far end takes to answer a BYE, CANCEL or re-INVITE (ms). */
    private static final long RESPONSE_DELAY_MS = 20;

    // pjsip_tsx_state_e
    private static final int TSX_CALLING = 1;
    private static final int TSX_PROCEEDING = 3;
    private static final int TSX_TERMINATED = SipTransaction.STATE_TERMINATED;

    private final Account account;
    private volatile int id = -1;
    private final CallInfo info = new CallInfo();
    private boolean outgoing;
    private volatile boolean ending;
    private volatile boolean ended;
    private volatile boolean deleted;
    private volatile boolean inviteTsxPending;
    private int cseq = 1;
    private String localTag = "";
    private String remoteTag = "";
    private String localSdp = "";
    private long sdpSessionId;
    private long sdpVersion;
    private final List<ScheduledFuture<?>> pending = Collections.synchronizedList(new ArrayList<>());

    /** A call on {@code acc}; with the id of an incoming call ({@link Account#onIncomingCall}) it takes that call over. */
    public Call(Account acc, int call_id) {
        this.account = acc;
        Endpoint ep = Endpoint.instanceOrNull();
        if (call_id >= 0 && ep != null) {
            String invite = ep.takeIncoming(call_id);
            if (invite != null) {
                adoptIncoming(ep, call_id, invite);
            }
        }
    }

    public Call(Account acc) {
        this(acc, -1);
    }

    // ---------------------------------------------------------------- API

    public CallInfo getInfo() throws Exception {
        if (id < 0 || ended || deleted) {
            throw new Error("Call.getInfo()", Endpoint.PJ_EINVAL, "Invalid call");
        }
        synchronized (info) {
            return info.copy();
        }
    }

    /** Sends an INVITE to {@code dst_uri} with the headers of {@code prm}. */
    public void makeCall(String dst_uri, CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.current();
        ep.checkThread("Call.makeCall");
        if (ep.libGetState() != Endpoint.STATE_RUNNING) {
            throw new Error("Call.makeCall()", Endpoint.PJ_EINVALIDOP, "Library not started");
        }
        if (!account.isLive()) {
            throw new Error("Call.makeCall()", Endpoint.PJ_EINVAL, "Invalid account");
        }
        if (id >= 0) {
            throw new Error("Call.makeCall()", Endpoint.PJ_EINVALIDOP, "Call object already in use");
        }
        if (!SipMessages.isSipUri(dst_uri)) {
            throw new Error("Call.makeCall()", Endpoint.PJ_EINVAL, "Invalid URI " + dst_uri);
        }
        int tp = account.transportType();
        if (!ep.hasTransport(tp)) {
            throw new Error("Call.makeCall()", Endpoint.PJ_EINVALIDOP, "Unsupported transport");
        }
        id = ep.addCall(this);
        outgoing = true;
        localTag = SipMessages.randomHex(8);
        sdpSessionId = System.currentTimeMillis() / 1000;
        synchronized (info) {
            info.localUri = account.idUri();
            info.remoteUri = dst_uri;
            info.callIdString = SipMessages.randomHex(16);
            info.toHeaderString = "<" + SipMessages.uriOf(dst_uri) + ">";
            info.remoteUser = SipMessages.userOf(dst_uri);
            info.remoteDisplay = SipMessages.displayOf(dst_uri);
        }
        String proposed = prm.getSdp().getWholeSdp().isEmpty()
                ? SipMessages.defaultLocalSdp(sdpSessionId, sdpVersion) : prm.getSdp().getWholeSdp();
        localSdp = createSdp(proposed);
        ep.log(4, "pjsua_call.c", "Making call with acc " + account.idUri() + " to " + dst_uri);
        ep.log(5, "pjsua_call.c", "TX INVITE " + dst_uri + headersText(prm) + "\n" + localSdp);
        inviteTsxPending = true;
        setState(pjsip_inv_state.PJSIP_INV_STATE_CALLING, 0);
        onCallState(new OnCallStateParam(SipEvent.tsxState(
                new SipTransaction("INVITE", 0, TSX_CALLING), pjsip_event_id_e.PJSIP_EVENT_TX_MSG, "")));
        ep.post(() -> ep.openConnection(tp));
        later(ep, RING_DELAY_MS, this::farEndRings);
        later(ep, RING_DELAY_MS + ANSWER_DELAY_MS, this::farEndAnswers);
    }

    /** Answers an incoming call: 1xx keeps it EARLY, 2xx connects it with the local SDP, 3xx-6xx rejects it. */
    public void answer(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.current();
        ep.checkThread("Call.answer");
        int state = info.state;
        if (id < 0 || ended || ending || outgoing
                || (state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING && state != pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
            throw new Error("Call.answer()", Endpoint.PJ_EINVALIDOP, "Call cannot be answered in its state");
        }
        int code = prm.getStatusCode() == 0 ? pjsip_status_code.PJSIP_SC_OK : prm.getStatusCode();
        ep.log(5, "pjsua_call.c", "TX " + code + " " + SipMessages.reasonPhrase(code) + headersText(prm));
        if (code < 200) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code);
            onCallState(new OnCallStateParam(SipEvent.tsxState(
                    new SipTransaction("INVITE", code, TSX_PROCEEDING), pjsip_event_id_e.PJSIP_EVENT_TX_MSG, "")));
        } else if (code < 300) {
            String proposed = prm.getSdp().getWholeSdp().isEmpty()
                    ? SipMessages.defaultLocalSdp(sdpSessionId, sdpVersion) : prm.getSdp().getWholeSdp();
            localSdp = createSdp(proposed);
            ep.log(5, "pjsua_call.c", "Answer SDP\n" + localSdp);
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, code);
            onCallState(new OnCallStateParam(SipEvent.tsxState(
                    new SipTransaction("INVITE", code, TSX_TERMINATED), pjsip_event_id_e.PJSIP_EVENT_TX_MSG, "")));
            // The ACK is simulated here, so an answered incoming call always reaches CONFIRMED 20
            // ms later unless it is ending; in pjsua2, CONFIRMED waits for the remote party's real
            // ACK.
            later(ep, RESPONSE_DELAY_MS, () -> {
                if (info.state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING && !ending) {
                    String ack = SipMessages.request("ACK", info.localUri, info.callIdString, info.remoteUri,
                            remoteTag, "<" + SipMessages.uriOf(info.localUri) + ">;tag=" + localTag, null, null);
                    setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, info.lastStatusCode);
                    onCallState(new OnCallStateParam(SipEvent.tsxState(
                            new SipTransaction("ACK", 0, TSX_TERMINATED), pjsip_event_id_e.PJSIP_EVENT_RX_MSG, ack)));
                }
            });
        } else {
            endLocally(code, prm);
        }
    }

    /** Ends the call: BYE once connected, CANCEL while an outgoing call rings, a final response to an incoming one. */
    public void hangup(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.current();
        ep.checkThread("Call.hangup");
        if (id < 0 || ended || ending) {
            throw new Error("Call.hangup()", Endpoint.PJ_EINVALIDOP, "Call not active");
        }
        endLocally(prm.getStatusCode(), prm);
    }

    /** Sends a re-INVITE with a new local SDP (offered to onCallSdpCreated); the 200 OK comes as onCallTsxState. */
    public void reinvite(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.current();
        ep.checkThread("Call.reinvite");
        if (id < 0 || ended || ending || info.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Error("Call.reinvite()", Endpoint.PJ_EINVALIDOP, "Call is not confirmed");
        }
        if (inviteTsxPending) {
            throw new Error("Call.reinvite()", Endpoint.PJ_EBUSY, "Pending INVITE transaction");
        }
        sendReinvite(ep, prm.getOpt().getFlag(), headersText(prm));
    }

    /** Releases the object; a call still in progress is ended without further callbacks. */
    public void delete() {
        if (deleted) {
            return;
        }
        deleted = true;
        cancelPending();
        Endpoint ep = Endpoint.instanceOrNull();
        if (ep != null && id >= 0 && !ended) {
            ep.log(4, "pjsua_call.c", "Call " + id + " hung up on delete");
            // In this stub, deleting a live call only drops it from the endpoint and sends no BYE,
            // CANCEL or final response; pjsua2's Call destructor hangs up a call that is still
            // active, which does send one.
            ep.removeCall(id);
        }
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallTsxState(OnCallTsxStateParam prm) {
    }

    public void onCallSdpCreated(OnCallSdpCreatedParam prm) {
    }

    public void onCallRxReinvite(OnCallRxReinviteParam prm) {
    }

    // ---------------------------------------------------------------- stand-in internals

    Account account() {
        return account;
    }

    private void adoptIncoming(Endpoint ep, int callId, String invite) {
        id = callId;
        ep.bindCall(callId, this);
        String from = SipMessages.headerValue(invite, "From");
        remoteTag = from.contains(";tag=") ? from.substring(from.indexOf(";tag=") + 5) : "";
        localTag = SipMessages.randomHex(8);
        sdpSessionId = System.currentTimeMillis() / 1000;
        synchronized (info) {
            info.state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
            info.localUri = account.idUri();
            String fromAddr = from.contains(";tag=") ? from.substring(0, from.indexOf(";tag=")) : from;
            info.remoteUri = fromAddr;
            info.remoteDisplay = SipMessages.displayOf(fromAddr);
            info.remoteUser = SipMessages.userOf(fromAddr);
            info.callIdString = SipMessages.headerValue(invite, "Call-ID");
            info.toHeaderString = SipMessages.headerValue(invite, "To");
            info.paidUser = SipMessages.userOf(SipMessages.headerValue(invite, "P-Asserted-Identity"));
            info.xDidString = SipMessages.headerValue(invite, "X-DID");
            info.remoteIsFocus = SipMessages.headerValue(invite, "Contact").contains(";isfocus");
        }
    }

    private void setState(int state, int code) {
        synchronized (info) {
            info.state = state;
            info.lastStatusCode = code;
            info.lastReason = code == 0 ? "" : SipMessages.reasonPhrase(code);
        }
        Endpoint ep = Endpoint.instanceOrNull();
        if (ep != null) {
            ep.log(4, "pjsua_call.c", "Call " + id + " state changed to " + stateName(state)
                    + (code != 0 ? " (" + code + ")" : ""));
        }
    }

    private static String stateName(int state) {
        String[] names = {"NULL", "CALLING", "INCOMING", "EARLY", "CONNECTING", "CONFIRMED", "DISCONNECTED"};
        return state >= 0 && state < names.length ? names[state] : String.valueOf(state);
    }

    /** The local SDP after the app has seen it in onCallSdpCreated. */
    private String createSdp(String proposed) {
        OnCallSdpCreatedParam prm = new OnCallSdpCreatedParam(proposed);
        onCallSdpCreated(prm);
        return prm.getSdp().getWholeSdp();
    }

    private String response(int code, String method, String sdp) {
        return SipMessages.response(code, method, cseq, info.callIdString, info.localUri, localTag,
                info.remoteUri, remoteTag, SipMessages.uriOf(info.remoteUri), null, sdp);
    }

    private void farEndRings() {
        if (ending || info.state != pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            return;
        }
        remoteTag = SipMessages.randomHex(8);
        String ringing = response(pjsip_status_code.PJSIP_SC_RINGING, "INVITE", null);
        setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING);
        onCallState(new OnCallStateParam(SipEvent.tsxState(
                new SipTransaction("INVITE", pjsip_status_code.PJSIP_SC_RINGING, TSX_PROCEEDING),
                pjsip_event_id_e.PJSIP_EVENT_RX_MSG, ringing)));
    }

    private void farEndAnswers() {
        if (ending || info.state != pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            return;
        }
        // The SDP answer in this 200 OK is built from the local offer, so in this stub every
        // outgoing call that is not ending connects; in pjsua2, the answer or a rejection comes
        // from the remote party.
        String answer = SipMessages.answerSdp(localSdp, System.currentTimeMillis() / 1000, 1);
        String ok = response(pjsip_status_code.PJSIP_SC_OK, "INVITE", answer);
        inviteTsxPending = false;
        SipTransaction tsx = new SipTransaction("INVITE", pjsip_status_code.PJSIP_SC_OK, TSX_TERMINATED);
        setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, pjsip_status_code.PJSIP_SC_OK);
        onCallState(new OnCallStateParam(SipEvent.tsxState(tsx, pjsip_event_id_e.PJSIP_EVENT_RX_MSG, ok)));
        if (ending) {
            return;
        }
        onCallTsxState(new OnCallTsxStateParam(SipEvent.tsxState(tsx, pjsip_event_id_e.PJSIP_EVENT_RX_MSG, ok)));
        if (ending) {
            return;
        }
        setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK);
        onCallState(new OnCallStateParam(SipEvent.tsxState(
                new SipTransaction("ACK", 0, TSX_TERMINATED), pjsip_event_id_e.PJSIP_EVENT_TX_MSG, "")));
    }

    private void sendReinvite(Endpoint ep, long flags, String headers) {
        cseq++;
        sdpVersion++;
        localSdp = createSdp(bumpVersion(localSdp));
        ep.log(5, "pjsua_call.c", "TX re-INVITE (flags " + flags + ")" + headers + "\n" + localSdp);
        inviteTsxPending = true;
        String offer = localSdp;
        // In this stub, every re-INVITE gets a 200 OK with a new answer after 20 ms; in pjsua2 the
        // far end may refuse it with an error response, and that also arrives through
        // onCallTsxState.
        later(ep, RESPONSE_DELAY_MS, () -> {
            inviteTsxPending = false;
            if (ending || ended) {
                return;
            }
            String ok = response(pjsip_status_code.PJSIP_SC_OK, "INVITE",
                    SipMessages.answerSdp(offer, System.currentTimeMillis() / 1000, sdpVersion + 1));
            onCallTsxState(new OnCallTsxStateParam(SipEvent.tsxState(
                    new SipTransaction("INVITE", pjsip_status_code.PJSIP_SC_OK, TSX_TERMINATED),
                    pjsip_event_id_e.PJSIP_EVENT_RX_MSG, ok)));
        });
    }

    /** Raises the o= version of an SDP, as a new offer in the same session must. */
    private String bumpVersion(String sdp) {
        if (sdp == null || sdp.isEmpty()) {
            return SipMessages.defaultLocalSdp(sdpSessionId, sdpVersion);
        }
        StringBuilder sb = new StringBuilder();
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("o=")) {
                String[] o = line.split(" ");
                if (o.length >= 6) {
                    try {
                        o[2] = String.valueOf(Long.parseLong(o[2]) + 1);
                    } catch (NumberFormatException ignored) {
                        o[2] = String.valueOf(sdpVersion);
                    }
                    line = String.join(" ", o);
                }
            }
            sb.append(line).append("\r\n");
        }
        return sb.toString();
    }

    /** IP change: re-INVITE a confirmed call with the account's reinviteFlags, or hang it up if configured. */
    void handleIpChange() {
        Endpoint ep = Endpoint.instanceOrNull();
        if (ep == null || ending || ended || deleted || info.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            return;
        }
        AccountIpChangeConfig ipc = account.config().getIpChangeConfig();
        if (ipc.getHangupCalls()) {
            endLocally(0, null);
        } else if (!inviteTsxPending) {
            sendReinvite(ep, ipc.getReinviteFlags(), "");
        }
    }

    /** libDestroy: the call ends at once, with its DISCONNECTED callback on the destroying thread. */
    void terminate() {
        if (ended || deleted) {
            return;
        }
        cancelPending();
        ending = true;
        disconnected(endCode(0), "", "", endMethod() != null ? endMethod() : "INVITE");
    }

    /** The request that ends the call in its state: CANCEL while ringing out, null (a final response) for an unanswered incoming call, else BYE. */
    private String endMethod() {
        int state = info.state;
        if (outgoing && (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING || state == pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
            return "CANCEL";
        }
        if (!outgoing && (state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING || state == pjsip_inv_state.PJSIP_INV_STATE_EARLY)) {
            return null;
        }
        return "BYE";
    }

    /** The status the call ends with: 487 after CANCEL, the given 3xx-6xx (else 603) for an incoming call, 200 after BYE. */
    private int endCode(int statusCode) {
        String method = endMethod();
        if ("CANCEL".equals(method)) {
            return pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
        }
        if (method == null) {
            return statusCode >= 300 ? statusCode : pjsip_status_code.PJSIP_SC_DECLINE;
        }
        return pjsip_status_code.PJSIP_SC_OK;
    }

    private void endLocally(int statusCode, CallOpParam prm) {
        Endpoint ep = Endpoint.instanceOrNull();
        if (ep == null) {
            return;
        }
        cancelPending();
        ending = true;
        String reasonHeader = "";
        if (prm != null) {
            for (SipHeader h : prm.getTxOption().getHeaders()) {
                if ("Reason".equalsIgnoreCase(h.getHName())) {
                    reasonHeader = h.getHValue();
                }
            }
        }
        String method = endMethod();
        int code = endCode(statusCode);
        ep.log(4, "pjsua_call.c", "Call " + id + " hangup: " + (method != null ? method : code + " response")
                + (prm != null ? headersText(prm) : ""));
        String reason = reasonHeader;
        String tsxMethod = method != null ? method : "INVITE";
        ep.schedule(() -> {
            // The simulated far end always answers a BYE or CANCEL with 200 OK; in pjsua2 that
            // response comes from the remote party and may never arrive.
            String msg = method != null ? response(pjsip_status_code.PJSIP_SC_OK, method, null) : "";
            disconnected(code, reason, msg.isEmpty() ? "" : msg, tsxMethod);
        }, RESPONSE_DELAY_MS);
    }

    private void disconnected(int code, String reasonHeader, String rxMsg, String method) {
        if (ended || deleted) {
            return;
        }
        synchronized (info) {
            info.reasonString = reasonHeader;
        }
        setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code);
        try {
            onCallState(new OnCallStateParam(SipEvent.tsxState(
                    new SipTransaction(method, code, TSX_TERMINATED),
                    rxMsg.isEmpty() ? pjsip_event_id_e.PJSIP_EVENT_TX_MSG : pjsip_event_id_e.PJSIP_EVENT_RX_MSG, rxMsg)));
        } finally {
            ended = true;
            Endpoint ep = Endpoint.instanceOrNull();
            if (ep != null) {
                ep.removeCall(id);
            }
        }
    }

    private void later(Endpoint ep, long delayMs, Runnable task) {
        ScheduledFuture<?> f = ep.schedule(task, delayMs);
        if (f != null) {
            pending.add(f);
        }
    }

    private void cancelPending() {
        synchronized (pending) {
            for (ScheduledFuture<?> f : pending) {
                f.cancel(false);
            }
            pending.clear();
        }
    }

    private static String headersText(CallOpParam prm) {
        StringBuilder sb = new StringBuilder();
        for (SipHeader h : prm.getTxOption().getHeaders()) {
            sb.append("\n").append(h.getHName()).append(": ").append(h.getHValue());
        }
        return sb.toString();
    }
}
