/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Account: create / modify / setRegistration / shutdown / delete and the onRegState / onIncomingCall
 * callbacks. Registration is answered by an in-process registrar on the endpoint's worker thread:
 * 200 OK with the requested expiry when a transport of the kind the proxy asks for exists and
 * credentials are configured, 401 without credentials, 503 without a usable transport; unregistration
 * (expiry 0) is answered 200. A deleted account gets no more callbacks, as in pjsua2.
 * A caller set in the system property {@value #INCOMING_CALLER_SETTING} (a SIP name-addr) calls a
 * registered account once: the property is cleared and the INVITE arrives after the delay in ms that
 * {@value #INCOMING_DELAY_SETTING} gives (default 2000).
 */
package org.pjsip.pjsua2;

/** A SIP account; the app subclasses it for the callbacks. */
public class Account {
    /** The far end's caller that places one incoming call after the next registration. */
    public static final String INCOMING_CALLER_SETTING = "pjsua2.incoming.from";
    /** How long after that registration the INVITE arrives, in ms. */
    public static final String INCOMING_DELAY_SETTING = "pjsua2.incoming.delay";

    private AccountConfig cfg;
    private Endpoint ep;
    private volatile boolean created;
    private volatile boolean deleted;
    private volatile boolean registered;
    private volatile boolean watching;

    public Account() {
    }

    /** Adds the account to the endpoint; registration starts at once if the library runs, else at libStart. */
    public void create(AccountConfig cfg) throws Exception {
        Endpoint endpoint = Endpoint.current();
        if (created) {
            throw new Error("Account.create()", Endpoint.PJ_EEXISTS, "Account already created");
        }
        if (cfg == null || !SipMessages.isSipUri(cfg.getIdUri())) {
            throw new Error("Account.create()", Endpoint.PJ_EINVAL, "Invalid ID URI " + (cfg == null ? null : cfg.getIdUri()));
        }
        endpoint.checkThread("Account.create");
        this.cfg = cfg;
        this.ep = endpoint;
        created = true;
        endpoint.addAccount(this);
        endpoint.log(4, "pjsua_acc.c", "Account " + cfg.getIdUri() + " added");
        startRegistrationIfConfigured();
    }

    /** Applies a changed configuration and registers again from the current address. */
    public void modify(AccountConfig cfg) throws Exception {
        requireLive("Account.modify()");
        if (cfg == null || !SipMessages.isSipUri(cfg.getIdUri())) {
            throw new Error("Account.modify()", Endpoint.PJ_EINVAL, "Invalid ID URI");
        }
        ep.checkThread("Account.modify");
        this.cfg = cfg;
        startRegistrationIfConfigured();
    }

    /** Sends REGISTER (renew) or an unregistration (REGISTER with Expires 0); onRegState follows. */
    public void setRegistration(boolean renew) throws Exception {
        requireLive("Account.setRegistration()");
        if (cfg.getRegConfig().getRegistrarUri().isEmpty()) {
            throw new Error("Account.setRegistration()", Endpoint.PJ_EINVALIDOP, "Account has no registrar");
        }
        ep.checkThread("Account.setRegistration");
        ep.post(() -> register(renew));
    }

    /** Removes the account from the endpoint; an active registration is withdrawn without further callbacks. */
    public void shutdown() {
        if (!created || deleted) {
            return;
        }
        deleted = true;
        ep.removeAccount(this);
        if (registered) {
            registered = false;
            ep.log(4, "pjsua_acc.c", "Account " + cfg.getIdUri() + " unregistered on removal");
        }
        ep.log(4, "pjsua_acc.c", "Account " + cfg.getIdUri() + " deleted");
    }

    public void delete() {
        shutdown();
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    // ---------------------------------------------------------------- stand-in internals

    boolean isLive() {
        return created && !deleted && Endpoint.instanceOrNull() == ep && ep.libGetState() >= Endpoint.STATE_INIT
                && ep.libGetState() < Endpoint.STATE_CLOSING;
    }

    private void requireLive(String api) throws Error {
        if (!isLive()) {
            throw new Error(api, Endpoint.PJ_EINVALIDOP, "Account not created or already deleted");
        }
    }

    String idUri() {
        return cfg == null ? "" : cfg.getIdUri();
    }

    AccountConfig config() {
        return cfg;
    }

    /** pjsip_transport_type_e this account sends over: the first proxy's ";transport=", else the registrar's. */
    int transportType() {
        for (String proxy : cfg.getSipConfig().getProxies()) {
            int t = SipMessages.transportParam(proxy);
            if (t != 0) {
                return t;
            }
            break;
        }
        int t = SipMessages.transportParam(cfg.getRegConfig().getRegistrarUri());
        if (t != 0) {
            return t;
        }
        return SipMessages.uriOf(cfg.getRegConfig().getRegistrarUri()).startsWith("sips:") ? 3 : 1;
    }

    void startRegistrationIfConfigured() {
        if (isLive() && ep.libGetState() == Endpoint.STATE_RUNNING && !cfg.getRegConfig().getRegistrarUri().isEmpty()) {
            ep.post(() -> register(true));
        }
    }

    /** One REGISTER transaction with the in-process registrar (worker thread). */
    private void register(boolean renew) {
        if (!isLive()) {
            return;
        }
        int tp = transportType();
        ep.log(4, "pjsua_acc.c", "Acc " + cfg.getIdUri() + ": " + (renew ? "Registration" : "Unregistration")
                + " sent to " + cfg.getRegConfig().getRegistrarUri());
        int code;
        long expiration = 0;
        if (!ep.hasTransport(tp)) {
            code = pjsip_status_code.PJSIP_SC_SERVICE_UNAVAILABLE;
        } else if (renew && cfg.getSipConfig().getAuthCreds().isEmpty()) {
            ep.openConnection(tp);
            code = pjsip_status_code.PJSIP_SC_UNAUTHORIZED;
        } else {
            ep.openConnection(tp);
            code = pjsip_status_code.PJSIP_SC_OK;
            expiration = renew ? cfg.getRegConfig().getTimeoutSec() : 0;
        }
        registered = renew && code == pjsip_status_code.PJSIP_SC_OK;
        String reason = SipMessages.reasonPhrase(code);
        ep.log(4, "pjsua_acc.c", "Acc " + cfg.getIdUri() + ": registration status=" + code + " (" + reason
                + "), expires=" + expiration);
        onRegState(new OnRegStateParam(code, reason, expiration));
        if (registered && !watching) {
            watching = true;
            watchForCaller();
        }
    }

    /** While registered, looks every 500 ms for a caller set in {@link #INCOMING_CALLER_SETTING} (worker thread). */
    private void watchForCaller() {
        if (!registered || !isLive()) {
            watching = false;
            return;
        }
        String caller = System.getProperty(INCOMING_CALLER_SETTING, "");
        if (!caller.isEmpty()) {
            System.clearProperty(INCOMING_CALLER_SETTING);
            ep.schedule(() -> {
                try {
                    ep.receiveInvite(this, caller, SipMessages.farEndOfferSdp(System.currentTimeMillis() / 1000), null);
                } catch (Error e) {
                    ep.log(1, "pjsua_call.c", "Incoming call from " + caller + " refused: " + e.getMessage());
                }
            }, Long.getLong(INCOMING_DELAY_SETTING, 2000L));
        }
        ep.schedule(this::watchForCaller, 500);
    }

    /** After an IP change the account registers again (its transport was shut down). */
    void handleIpChange() {
        if (isLive() && !cfg.getRegConfig().getRegistrarUri().isEmpty()) {
            register(true);
        }
    }

    /** libDestroy: unregisters if allowed to send, reporting it if allowed to receive; then detaches. */
    void closeOnDestroy(boolean send, boolean receive) {
        if (!created || deleted) {
            return;
        }
        if (registered && send) {
            registered = false;
            if (receive) {
                onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", 0));
            }
        }
        deleted = true;
    }
}
