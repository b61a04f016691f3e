// Stand-in for pjsua2's Endpoint: the library's life cycle (create, init, transport, start, destroy),
// its log output and its accounts. Every transport is carried as plain TCP by the accounts' connections;
// STUN servers are never contacted.
package org.pjsip.pjsua2;

import java.util.concurrent.CopyOnWriteArrayList;

public class Endpoint {

    private static volatile Endpoint instance;

    private boolean created;
    private boolean initialized;
    private boolean deleted;
    private int transportCount;
    private EpConfig config = new EpConfig();
    private final AudDevManager audDevManager = new AudDevManager();
    final CopyOnWriteArrayList<Account> accounts = new CopyOnWriteArrayList<Account>();

    public void libCreate() throws Exception {
        if (deleted)
            throw new Exception("endpoint is deleted");
        if (created)
            throw new Exception("library is already created");
        created = true;
        instance = this;
    }

    public void libInit(EpConfig prmEpConfig) throws Exception {
        if (!created)
            throw new Exception("library is not created");
        config = prmEpConfig;
        initialized = true;
        log(4, "library initialised, user agent \"" + userAgent() + "\"");
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        if (!initialized)
            throw new Exception("library is not initialised");
        log(4, type + " transport " + transportCount + " created (carried as plain TCP)");
        return transportCount++;
    }

    public void libStart() throws Exception {
        if (!initialized)
            throw new Exception("library is not initialised");
        log(4, "library started");
    }

    /** Unregisters and closes every account, then leaves the library uncreated. */
    public void libDestroy() throws Exception {
        for (Account acc : accounts)
            acc.shutdown();
        accounts.clear();
        created = false;
        initialized = false;
        if (instance == this)
            instance = null;
    }

    public void delete() {
        deleted = true;
        if (instance == this)
            instance = null;
    }

    public Version libVersion() {
        return new Version("stand-in 1.0");
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    /** The endpoint accounts are created on: created and initialised. */
    static Endpoint initialized() throws Exception {
        Endpoint ep = instance;
        if (ep == null || !ep.initialized)
            throw new Exception("library is not initialised");
        return ep;
    }

    String userAgent() {
        return config.getUaConfig().getUserAgent();
    }

    /** Hands a line to the log writer (or the console without one) when its level is enabled. */
    void log(int level, String msg) {
        LogConfig lc = config.getLogConfig();
        long decor = lc.getDecor();
        String line = "pjsua2: " + msg
                + ((decor & pj_log_decoration.PJ_LOG_HAS_CR.swigValue()) != 0 ? "\r" : "")
                + ((decor & pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()) != 0 ? "\n" : "");
        LogWriter writer = lc.getWriter();
        if (writer != null) {
            if (level <= lc.getLevel())
                writer.write(new LogEntry(line));
        } else if (level <= lc.getConsoleLevel()) {
            System.out.print(line);
        }
    }
}
