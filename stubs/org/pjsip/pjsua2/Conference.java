/*
 * Stand-in for the private pjsua2 build's Conference class (a subscription to a conference focus's
 * "conference" event package, RFC 4575), which no registry serves. The focus is played in-process on the
 * endpoint's worker thread: subscribing is accepted (ACCEPTED) and followed by a NOTIFY (ACTIVE) naming
 * the conference after the focus URI's user part, with the members the focus knows of: this device for
 * each of its confirmed calls to the focus, plus the member it was called through. Unsubscribing ends
 * the subscription (TERMINATED). Each change is reported through onConferenceState.
 */
package org.pjsip.pjsua2;

/** Conference-event subscription; the app subclasses it for onConferenceState. */
public class Conference {
    // pjsip_evsub_state
    private static final int EVSUB_ACCEPTED = 2;
    private static final int EVSUB_ACTIVE = 4;
    private static final int EVSUB_TERMINATED = 5;

    private Account account;
    private String focusUri = "";
    private final ConferenceInfo info = new ConferenceInfo();
    private volatile boolean created;
    private volatile boolean deleted;

    public Conference() {
    }

    /** Attaches the subscription to {@code acc} for the focus at cfg.uri, subscribing at once if cfg.subscribe. */
    public void create(Account acc, ConferenceConfig cfg) throws Exception {
        Endpoint.current();
        if (acc == null || !acc.isLive()) {
            throw new Error("Conference.create()", Endpoint.PJ_EINVAL, "Invalid account");
        }
        if (!SipMessages.isSipUri(cfg.getUri())) {
            throw new Error("Conference.create()", Endpoint.PJ_EINVAL, "Invalid focus URI " + cfg.getUri());
        }
        account = acc;
        focusUri = SipMessages.uriOf(cfg.getUri());
        created = true;
        synchronized (info) {
            info.contact = focusUri;
        }
        if (cfg.getSubscribe()) {
            subscribeConference(true);
        }
    }

    public ConferenceInfo getInfo() throws Exception {
        if (!created || deleted) {
            throw new Error("Conference.getInfo()", Endpoint.PJ_EINVALIDOP, "Conference not created");
        }
        synchronized (info) {
            return info.copy();
        }
    }

    /** SUBSCRIBE (true) or unsubscribe (false); the focus's answers arrive as onConferenceState. */
    public void subscribeConference(boolean subscribe) throws Exception {
        if (!created || deleted) {
            throw new Error("Conference.subscribeConference()", Endpoint.PJ_EINVALIDOP, "Conference not created");
        }
        Endpoint ep = Endpoint.current();
        ep.checkThread("Conference.subscribeConference");
        ep.log(4, "pjsua_pres.c", (subscribe ? "SUBSCRIBE" : "Unsubscribe") + " conference " + focusUri);
        ep.post(() -> {
            if (deleted) {
                return;
            }
            if (subscribe) {
                update(EVSUB_ACCEPTED, "ACCEPTED", false);
                onConferenceState();
                if (deleted) {
                    return;
                }
                int ownCalls = 0;
                for (Call call : ep.callsOf(account)) {
                    try {
                        CallInfo ci = call.getInfo();
                        if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
                                && SipMessages.uriOf(ci.getRemoteUri()).equals(focusUri)) {
                            ownCalls++;
                        }
                    } catch (Exception ignored) {
                        // a call that ended meanwhile is not a member
                    }
                }
                synchronized (info) {
                    info.conferenceId = SipMessages.userOf(focusUri);
                    info.totalUserCount = ownCalls + 1;
                    info.connectedUserCount = ownCalls + 1;
                    info.causedby = account.idUri();
                }
                update(EVSUB_ACTIVE, "ACTIVE", true);
                onConferenceState();
            } else {
                synchronized (info) {
                    info.subTermCode = pjsip_status_code.PJSIP_SC_OK;
                    info.subTermReason = "timeout";
                }
                update(EVSUB_TERMINATED, "TERMINATED", false);
                onConferenceState();
            }
        });
    }

    /** Ends the subscription without further callbacks. */
    public void delete() {
        deleted = true;
    }

    public void onConferenceState() {
    }

    private void update(int subState, String name, boolean infoUpdated) {
        synchronized (info) {
            info.subState = subState;
            info.subStateName = name;
            info.infoUpdated = infoUpdated;
        }
    }
}
