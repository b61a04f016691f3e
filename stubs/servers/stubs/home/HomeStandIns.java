// Starts and stops the home-system stand-ins on 127.0.0.1 from the sample home in stubs/data/home/:
// the cloud (HTTPS 443), the SIP server's device registry (HTTPS 3443), the SIP peer (TCP 5061), one
// controller per base station (REST on 18080, 18081, 18082), their SSDP responder (UDP 1900) and the TV
// listings and image host (HTTP 80). start() begins from the sample data each time: a set already running,
// even one started from another class loader (as Robolectric's sandboxes are), is stopped first.
// Run alone: java -cp <test classpath> -Dstubs.keystore=<buildDir>/stubs/keystore.p12 stubs.home.HomeStandIns
package stubs.home;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeStandIns {
    /** Name of the thread that holds a running set; interrupting it stops that set. */
    private static final String HOLDER = "stubs.home.HomeStandIns";

    private HomeStandIns() {
    }

    public static synchronized void start() throws Exception {
        stop();
        Controller.RECEIVED.clear();
        final Running running = new Running();
        Thread holder = new Thread(() -> {
            try {
                while (true)
                    Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                running.close();
            }
        }, HOLDER);
        holder.setDaemon(true);
        holder.start();
        System.out.println("[home] stand-ins up on 127.0.0.1: cloud https:443, sip-server https:3443, SIP tcp:5061, SSDP udp:1900, "
                + "TMS/images http:80, controllers " + running.ports() + "; user " + Web.str(running.home.account, "username"));
    }

    public static synchronized void stop() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(HOLDER)) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The commands the controllers received since start(), as printed: "[controller <MAC>] <command>". */
    public static List<String> controllerCommands() {
        synchronized (Controller.RECEIVED) {
            return new ArrayList<>(Controller.RECEIVED);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(HomeStandIns::stop));
        System.out.println("[home] running; Ctrl-C stops");
        Thread.sleep(Long.MAX_VALUE);
    }

    /** One running set of servers. */
    private static final class Running {
        final SampleHome home;
        final List<Controller> controllers = new ArrayList<>();
        final Map<String, Controller> byControllerId = new LinkedHashMap<>();
        SsdpResponder ssdp;
        CloudServer cloud;
        SipServerApi sipApi;
        SipPeer sipPeer;
        TmsServer tms;

        Running() throws Exception {
            home = new SampleHome();
            try {
                for (com.google.gson.JsonObject bs : home.baseStations) {
                    Controller c = new Controller(home, bs);
                    c.start();
                    controllers.add(c);
                    if (!c.controllerId().isEmpty())
                        byControllerId.put(c.controllerId(), c);
                }
                ssdp = new SsdpResponder(controllers);
                ssdp.start();
                cloud = new CloudServer(home, byControllerId);
                cloud.start();
                sipApi = new SipServerApi(home);
                sipApi.start();
                sipPeer = new SipPeer(byControllerId, sipApi);
                sipPeer.start();
                tms = new TmsServer(home);
                tms.start();
            } catch (Exception e) {
                close();
                throw e;
            }
        }

        String ports() {
            StringBuilder sb = new StringBuilder();
            for (Controller c : controllers)
                sb.append(sb.length() == 0 ? "" : ", ").append(c.port).append(" (").append(c.mac).append(')');
            return sb.toString();
        }

        void close() {
            if (tms != null)
                tms.stop();
            if (sipPeer != null)
                sipPeer.stop();
            if (sipApi != null)
                sipApi.stop();
            if (cloud != null)
                cloud.stop();
            if (ssdp != null)
                ssdp.stop();
            for (Controller c : controllers)
                c.stop();
            System.out.println("[home] stand-ins stopped");
        }
    }
}
