/*
 * Runs one pjsua2 SIP endpoint and its accounts. init creates the library, loads endpoint,
 * transport and account settings from pjsua2.json in the app directory when that file exists, then
 * overrides the port, logging, user agent and STUN server. After that it initialises the library,
 * opens a TLS transport, re-adds the saved accounts with their buddies and starts. deinit writes
 * the current accounts and buddies back to the same file, then destroys the library and the
 * Endpoint. The static ep and observer are shared with the call and buddy classes, and init must
 * run before any of their callbacks fire.
 */
package kr.co.dallavex.hcmandroid.sip;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.ContainerNode;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.JsonDocument;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_transport_type_e;

public class MyApp {
    static {
        // Runs when the class loads, before the static ep below is constructed, because static
        // initializers run in textual order.
        java.lang.System.loadLibrary("pjsua2");
        System.out.println("Library loaded");
    }

    /**
     * Set by each init and read directly from buddy and call callbacks.
     */
    public static MyAppObserver observer;
    public ArrayList<MyAccount> accList = new ArrayList<MyAccount>();
    /**
     * Filled by loadConfig at start-up and rebuilt from accList just before saving.
     */
    private ArrayList<MyAccountConfig> accCfgs = new ArrayList<MyAccountConfig>();
    private EpConfig epConfig = new EpConfig();
    private TransportConfig sipTpConfig = new TransportConfig();
    private final String configName = "pjsua2.json";
    /**
     * Applied to both the log level and the console level, replacing whatever the saved config
     * held.
     */
    private final int LOG_LEVEL = 4;
    public static Endpoint ep = new Endpoint();
    private String appDir;
    private MyLogWriter logWriter;
    /**
     * Always replaces any port read from the saved transport config.
     */
    private int sipPort;

    public MyApp(int sipPort) {
        super();
        this.sipPort = sipPort;
    }

    public void init(MyAppObserver _observer, String _appDir) {
        init(_observer, _appDir, false);
    }

    public void init(MyAppObserver _observer, String _appDir, boolean own_worker_thread) {
        observer = _observer;

        /* Create. */
        appDir = _appDir;
        // deinit sets ep to null, so a second init needs a fresh Endpoint here.
        if (ep == null) {
            ep = new Endpoint();
        }
        try {
            // If libCreate throws, init returns quietly with no config loaded and nothing started,
            // though observer has already been replaced.
            ep.libCreate();
        } catch (Exception e) {
            return;
        }

        /* Load config from saved JSON. */
        String cfgPath = appDir + "/" + configName;
        File cfgFile = new File(cfgPath);
		// loadConfig fills epConfig, sipTpConfig and accCfgs. The port is set after it, so the
		// constructor's port wins over a saved one in both branches.
		if (cfgFile.exists()) {
			loadConfig(cfgPath);

			sipTpConfig.setPort(sipPort);
		} else {
            sipTpConfig.setPort(sipPort);
        }

        /* Override log level setting */
        epConfig.getLogConfig().setLevel(LOG_LEVEL);
        epConfig.getLogConfig().setConsoleLevel(LOG_LEVEL);

        /* Override log decoration */
        LogConfig log_cfg = epConfig.getLogConfig();
        // Sends every log entry to MyLogWriter, which prints it to standard output.
        log_cfg.setWriter(logWriter = new MyLogWriter());
        // The AND with the inverted mask clears only the CR and newline bits and keeps the other
        // decoration flags, so entries carry no line break of their own and println adds one.
        log_cfg.setDecor(log_cfg.getDecor() &
                         ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() |
                           pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));

        /* Set ua config. */
        UaConfig ua_cfg = epConfig.getUaConfig();
        ua_cfg.setUserAgent("Pjsua2 Android " + ep.libVersion().getFull());
	    StringVector stun_servers = new StringVector();
	    stun_servers.add("stun.pjsip.org");
        ua_cfg.setStunServer(stun_servers);
        // With zero worker threads and main-thread-only set, pjsua2 starts no internal threads of
        // its own.
        if (own_worker_thread) {
            ua_cfg.setThreadCnt(0);
            ua_cfg.setMainThreadOnly(true);
        }

        /* Init endpoint. */
        try {
            ep.libInit( epConfig );
        } catch (Exception e) {
            return;
        }

        /* Create TLS transport. */
		try {
            System.out.println("sipTpConfig.getPort() = " + sipTpConfig.getPort());
            // Only a TLS transport is created. A failure is printed and init carries on, so the
            // accounts are still added.
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TLS,
					sipTpConfig);
		} catch (Exception e) {e.printStackTrace();}

        /* Add accounts. */
        for (int i = 0; i < accCfgs.size(); i++) {
            MyAccountConfig accCfg = accCfgs.get(i);

            // These settings overwrite the saved values for every account: ICE off, outgoing video
            // sent and incoming video shown automatically, and stream keep-alive on.
            accCfg.accCfg.getNatConfig().setIceEnabled(false);
            accCfg.accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
            accCfg.accCfg.getVideoConfig().setAutoShowIncoming(true);
            accCfg.accCfg.getMediaConfig().setStreamKaEnabled(true);

            // A null result means account creation failed; that account and its buddies are
            // skipped.
            MyAccount acc = addAcc(accCfg.accCfg);
            if (acc == null)
                continue;

            /* Add existing buddy to to account */
            for (int j = 0; j < accCfg.buddyCfgs.size(); j++) {
                acc.addBuddy( accCfg.buddyCfgs.get(j) );
            }
        }

        /* Start. */
        try {
            ep.libStart();
        } catch (Exception e) {}
    }

    /**
     * Only accounts whose create call succeeds are added to accList, which is the list saveConfig
     * writes out.
     */
    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);

		try {
            acc.create(cfg);
            Log.d("Wrapper","Created");
        } catch (Exception e) {
            Log.d("Wrapper","Exception occured");
            return null;
		}
        accList.add(acc);
        return acc;
    }

    /**
     * Removes the account from the list only, so the next save leaves it out; nothing else is done
     * to the account object here.
     */
    public void delAcc(MyAccount acc) {
        accList.remove(acc);
    }

    /**
     * Any exception is printed and leaves whatever was already read in place. For example, if the
     * accounts array is missing, the endpoint and transport settings are kept and accCfgs stays
     * empty. json.delete runs in every case.
     */
    private void loadConfig(String filename) {
        JsonDocument json = new JsonDocument();

        try {
            /* Load file */
            json.loadFile(filename);
            ContainerNode root = json.getRootContainer();

            /* Read endpoint config */
            epConfig.readObject(root);

            /* Read transport config */
            ContainerNode tp_node = root.readContainer("SipTransport");
            sipTpConfig.readObject(tp_node);

            /* Read accounts config */
            accCfgs.clear();
            // Each readObject call consumes one array element, so the loop ends once hasUnread
            // reports none left.
            ContainerNode acc_node = root.readArray("accounts");
            while (acc_node.hasUnread()) {
                MyAccountConfig acfg = new MyAccountConfig();
                acfg.readObject(acc_node);
                accCfgs.add(acfg);
            }

        } catch (Exception e) {
            System.out.println(e);
        }
        json.delete();
    }

    /**
     * The new entries hold references to each account's cfg and each buddy's cfg, not separate
     * objects.
     */
    private void buildAccConfigs() {
        accCfgs.clear();
        for (int i = 0; i < accList.size(); i++) {
            MyAccount acc = accList.get(i);
            MyAccountConfig accCfg = new MyAccountConfig();
            accCfg.accCfg = acc.cfg;
            accCfg.buddyCfgs.clear();
            for (int j = 0; j < acc.buddyList.size(); j++) {
                MyBuddy bud = acc.buddyList.get(j);
                accCfg.buddyCfgs.add(bud.cfg);
            }
            accCfgs.add(accCfg);
        }
    }

    /**
     * Writes the same layout that loadConfig reads: the endpoint config at the root, a
     * SipTransport container and an accounts array. Exceptions are swallowed, so the file may not
     * be written.
     */
    private void saveConfig(String filename) {
        JsonDocument json = new JsonDocument();

        try {
            /* Write endpoint config */
            json.writeObject(epConfig);

            /* Write transport config */
            ContainerNode tp_node = json.writeNewContainer("SipTransport");
            sipTpConfig.writeObject(tp_node);

            /* Write accounts config */
            buildAccConfigs();
            ContainerNode acc_node = json.writeNewArray("accounts");
            for (int i = 0; i < accCfgs.size(); i++) {
                MyAccountConfig accCfg = accCfgs.get(i);
                accCfg.writeObject(acc_node);
            }

            json.saveFile(filename);

        } catch (Exception e) {}
        json.delete();
    }

    public void deinit() {
        /* Save config, then request a GC before destroying the library. */
        saveConfig(appDir + "/" + configName);
        // The save comes first, while the accounts and buddies are still alive to be read.
        Runtime.getRuntime().gc();

        /* Shutdown pjsua. */
        try {
            ep.libDestroy();
        } catch (Exception e) {}

        /* Delete the Endpoint explicitly. */
        if (ep != null) {
            ep.delete();
        }

        Log.e("MyApp", "PJSIP Destroyed");
        // After this, a later init creates a new Endpoint before libCreate.
        ep = null;
    }

}
