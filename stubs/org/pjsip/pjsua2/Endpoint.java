/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Endpoint: the library lifecycle (libCreate / libInit / libStart / libDestroy), transports, thread
 * registration and IP-change handling. There is no real SIP: the far end (registrar, callee, conference
 * focus) is played in-process and answers on the endpoint's worker thread, the way pjsua's worker thread
 * delivers callbacks. Log lines go to the app's LogWriter as pjsip would write them.
 */
package org.pjsip.pjsua2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The SIP endpoint: one per process, as in pjsua2. */
public class Endpoint {
    // pjsua_state
    static final int STATE_NULL = 0;
    static final int STATE_CREATED = 1;
    static final int STATE_INIT = 2;
    static final int STATE_STARTING = 3;
    static final int STATE_RUNNING = 4;
    static final int STATE_CLOSING = 5;

    // pj_status_t values used in errors
    static final int PJ_EINVAL = 70004;
    static final int PJ_ENOTFOUND = 70006;
    static final int PJ_ETOOMANY = 70010;
    static final int PJ_EBUSY = 70011;
    static final int PJ_EINVALIDOP = 70013;
    static final int PJ_EEXISTS = 70015;

    // pjsua_destroy2 flags
    private static final long DESTROY_NO_RX_MSG = 1;
    private static final long DESTROY_NO_TX_MSG = 2;

    private static Endpoint instance;

    private volatile int state = STATE_NULL;
    private EpConfig config = new EpConfig();
    private ScheduledExecutorService worker;
    private final Set<Thread> registeredThreads = ConcurrentHashMap.newKeySet();
    private final AudDevManager audDevManager = new AudDevManager(this);
    /** transport id to pjsip_transport_type_e */
    private final Map<Integer, Integer> transports = new HashMap<>();
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    private final Map<Integer, String> incoming = new ConcurrentHashMap<>();
    private final Set<Long> issuedHandles = ConcurrentHashMap.newKeySet();
    /** The open connection of the connection-oriented (TCP/TLS) transport, null while none is open. */
    private volatile SWIGTYPE_p_void connection;
    private long nextHandle = 0x7f000000L;
    private int nextCallId;

    public Endpoint() throws Exception {
        synchronized (Endpoint.class) {
            if (instance != null) {
                throw new Error("Endpoint()", PJ_EEXISTS, "Endpoint instance already exists");
            }
            instance = this;
        }
    }

    /** The live endpoint, initialized (libInit done) and not being destroyed. */
    static Endpoint current() throws Error {
        Endpoint ep = instance;
        if (ep == null || ep.state < STATE_INIT || ep.state >= STATE_CLOSING) {
            throw new Error("pjsua", PJ_EINVALIDOP, "Library is not initialized");
        }
        return ep;
    }

    static Endpoint instanceOrNull() {
        return instance;
    }

    // ---------------------------------------------------------------- lifecycle

    public void libCreate() throws Exception {
        if (state != STATE_NULL) {
            throw new Error("libCreate()", PJ_EINVALIDOP, "Library already created");
        }
        registeredThreads.add(Thread.currentThread());
        state = STATE_CREATED;
    }

    public void libInit(EpConfig prmEpConfig) throws Exception {
        if (state != STATE_CREATED) {
            throw new Error("libInit()", PJ_EINVALIDOP, "libCreate() must come first");
        }
        config = prmEpConfig != null ? prmEpConfig : new EpConfig();
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(() -> {
                registeredThreads.add(Thread.currentThread());
                r.run();
            }, "pjsua_worker");
            t.setDaemon(true);
            return t;
        });
        state = STATE_INIT;
        log(4, "pjsua_core.c", "pjsua version 2 for " + config.getUaConfig().userAgent + " initialized");
    }

    public void libStart() throws Exception {
        if (state == STATE_RUNNING) {
            return;
        }
        if (state != STATE_INIT) {
            throw new Error("libStart()", PJ_EINVALIDOP, "libInit() must come first");
        }
        state = STATE_STARTING;
        state = STATE_RUNNING;
        log(4, "pjsua_core.c", "PJSUA state changed: INIT --> RUNNING");
        // Accounts added before start begin registering now.
        for (Account acc : accounts) {
            acc.startRegistrationIfConfigured();
        }
    }

    public int libGetState() {
        return state;
    }

    /**
     * Hangs up every call (each gets its DISCONNECTED callback), unregisters the accounts unless the flags
     * forbid sending (2) or receiving (1) messages, and stops the worker.
     */
    public void libDestroy(long prmFlags) throws Exception {
        if (state == STATE_NULL) {
            return;
        }
        state = STATE_CLOSING;
        log(4, "pjsua_core.c", "Shutting down, flags=" + prmFlags);
        for (Call call : new ArrayList<>(calls.values())) {
            call.terminate();
        }
        boolean send = (prmFlags & DESTROY_NO_TX_MSG) == 0;
        boolean receive = (prmFlags & DESTROY_NO_RX_MSG) == 0;
        for (Account acc : accounts) {
            acc.closeOnDestroy(send, receive);
        }
        accounts.clear();
        calls.clear();
        incoming.clear();
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
        transports.clear();
        connection = null;
        state = STATE_NULL;
        log(4, "pjsua_core.c", "PJSUA destroyed...");
    }

    /** Releases the endpoint (destroying the library first if needed), so that a new one may be made. */
    public void delete() {
        try {
            libDestroy(0);
        } catch (Exception e) {
            log(1, "pjsua_core.c", "libDestroy failed: " + e.getMessage());
        }
        synchronized (Endpoint.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    // ---------------------------------------------------------------- threads

    public boolean libIsThreadRegistered() {
        return registeredThreads.contains(Thread.currentThread());
    }

    public void libRegisterThread(String name) throws Exception {
        if (state == STATE_NULL) {
            throw new Error("libRegisterThread()", PJ_EINVALIDOP, "Library not created");
        }
        registeredThreads.add(Thread.currentThread());
        log(5, "os_core_unix.c", "Thread " + name + " registered");
    }

    /** pjlib insists that callers are registered threads; the stand-in logs the breach instead of aborting. */
    void checkThread(String api) {
        if (!libIsThreadRegistered()) {
            log(1, "os_core_unix.c", api + ": calling pjlib from unknown/external thread "
                    + Thread.currentThread().getName() + ". You must register external threads with pj_thread_register()");
        }
    }

    // ---------------------------------------------------------------- transports

    /** Creates a transport of the given pjsip_transport_type_e (1 UDP, 2 TCP, 3 TLS, +128 for IPv6). */
    public int transportCreate(int type, TransportConfig cfg) throws Exception {
        if (state < STATE_INIT || state >= STATE_CLOSING) {
            throw new Error("transportCreate()", PJ_EINVALIDOP, "Library is not initialized");
        }
        int base = type & ~128;
        if (base < 1 || base > 3) {
            throw new Error("transportCreate()", PJ_EINVAL, "Unsupported transport type " + type);
        }
        synchronized (transports) {
            int id = transports.size();
            transports.put(id, base);
            String name = base == 1 ? "UDP" : base == 2 ? "TCP" : "TLS";
            String detail = base == 3 ? " (method " + cfg.getTlsConfig().getMethod() + ")" : "";
            log(4, "pjsua_core.c", "SIP " + name + " transport created on port " + cfg.getPort() + detail);
            return id;
        }
    }

    boolean hasTransport(int type) {
        synchronized (transports) {
            return transports.containsValue(type);
        }
    }

    /** Opens the connection of a TCP/TLS transport before a message goes out over it (worker thread). */
    void openConnection(int type) {
        if ((type == 2 || type == 3) && connection == null) {
            SWIGTYPE_p_void hnd;
            synchronized (this) {
                hnd = new SWIGTYPE_p_void(nextHandle++);
            }
            issuedHandles.add(hnd.pointer());
            connection = hnd;
            log(4, "sip_transport.c", "Transport " + hnd + " connected");
            onTransportState(new OnTransportStateParam(hnd));
        }
    }

    /** Shuts a TCP/TLS connection down; the next message opens a new one. */
    public void transportShutdown(SWIGTYPE_p_void tp) throws Exception {
        if (tp == null || !issuedHandles.contains(tp.pointer())) {
            throw new Error("transportShutdown()", PJ_ENOTFOUND, "Transport not found");
        }
        SWIGTYPE_p_void open = connection;
        if (open != null && open.pointer() == tp.pointer()) {
            connection = null;
            log(4, "sip_transport.c", "Transport " + tp + " shutdown");
            post(() -> onTransportState(new OnTransportStateParam(tp)));
        }
    }

    public void onTransportState(OnTransportStateParam prm) {
    }

    /**
     * Handles a change of the local IP address: the open connection is shut down, and after
     * restartLisDelay ms every account registers again and its confirmed calls are re-INVITEd (or hung up
     * when its ipChangeConfig says so).
     */
    public void handleIpChange(IpChangeParam param) throws Exception {
        if (state != STATE_RUNNING) {
            throw new Error("handleIpChange()", PJ_EINVALIDOP, "Library not running");
        }
        checkThread("handleIpChange");
        log(3, "pjsua_core.c", "Start handling IP address change");
        SWIGTYPE_p_void open = connection;
        if (open != null) {
            transportShutdown(open);
        }
        long delay = param.getRestartListener() ? Math.max(0, param.getRestartLisDelay()) : 0;
        schedule(() -> {
            for (Account acc : accounts) {
                acc.handleIpChange();
            }
            for (Call call : new ArrayList<>(calls.values())) {
                call.handleIpChange();
            }
        }, delay);
    }

    // ---------------------------------------------------------------- accounts and calls

    String userAgent() {
        return config.getUaConfig().userAgent;
    }

    void addAccount(Account acc) {
        accounts.add(acc);
    }

    void removeAccount(Account acc) {
        accounts.remove(acc);
    }

    int addCall(Call call) throws Error {
        synchronized (calls) {
            if (calls.size() >= config.getUaConfig().maxCalls) {
                throw new Error("pjsua_call_make_call()", PJ_ETOOMANY, "Too many calls");
            }
            int id = nextCallId++;
            calls.put(id, call);
            return id;
        }
    }

    void removeCall(int id) {
        calls.remove(id);
    }

    List<Call> callsOf(Account acc) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls.values()) {
            if (call.account() == acc) {
                result.add(call);
            }
        }
        return result;
    }

    /**
     * An INVITE from the far end for {@code acc}: the account's onIncomingCall runs on the worker with a
     * call id that a {@code Call(acc, callId)} then takes over.
     */
    void receiveInvite(Account acc, String fromNameAddr, String sdp, List<String> extraHeaders) throws Error {
        int id;
        synchronized (calls) {
            if (calls.size() + incoming.size() >= config.getUaConfig().maxCalls) {
                throw new Error("on_incoming_call", PJ_ETOOMANY, "Too many calls");
            }
            id = nextCallId++;
        }
        String callId = SipMessages.randomHex(16);
        String to = "<" + SipMessages.uriOf(acc.idUri()) + ">";
        String invite = SipMessages.request("INVITE", acc.idUri(), callId, fromNameAddr, SipMessages.randomHex(8), to,
                extraHeaders, sdp);
        incoming.put(id, invite);
        log(4, "pjsua_call.c", "Incoming call " + id + " from " + fromNameAddr);
        post(() -> acc.onIncomingCall(new OnIncomingCallParam(id, new SipRxData(invite))));
    }

    /** The INVITE waiting for a Call object under {@code callId}, or null. */
    String takeIncoming(int callId) {
        return incoming.remove(callId);
    }

    void bindCall(int id, Call call) {
        calls.put(id, call);
    }

    // ---------------------------------------------------------------- worker and log

    void post(Runnable task) {
        schedule(task, 0);
    }

    ScheduledFuture<?> schedule(Runnable task, long delayMs) {
        ScheduledExecutorService w = worker;
        if (w == null || w.isShutdown()) {
            return null;
        }
        return w.schedule(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                log(1, "pjsua_core.c", "Callback raised " + t);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Writes one log line to the configured LogWriter if {@code level} is within the configured level. */
    void log(int level, String sender, String text) {
        LogConfig lc = config.getLogConfig();
        LogWriter writer = lc.getWriter();
        if (writer == null || level > lc.getLevel()) {
            return;
        }
        long decor = lc.getDecor();
        StringBuilder sb = new StringBuilder();
        if ((decor & LogConfig.HAS_TIME) != 0) {
            String pattern = (decor & LogConfig.HAS_MICRO_SEC) != 0 ? "HH:mm:ss.SSS" : "HH:mm:ss";
            sb.append(new SimpleDateFormat(pattern, Locale.ROOT).format(new Date())).append(' ');
        }
        if ((decor & LogConfig.HAS_SENDER) != 0) {
            sb.append(String.format(Locale.ROOT, "%-15s ", sender));
        }
        sb.append(text);
        if ((decor & LogConfig.HAS_CR) != 0) {
            sb.append('\r');
        }
        if ((decor & LogConfig.HAS_NEWLINE) != 0) {
            sb.append('\n');
        }
        writer.write(new LogEntry(sb.toString()));
    }
}
