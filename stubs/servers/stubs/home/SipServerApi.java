// Stand-in for the SIP server's device registry, HTTPS on 127.0.0.1:3443 (sip-server.example and the SIP
// host the cloud names): /sip/AddDevice, /sip/getDevices, /sip/permissionCheck and /sip/deleteDevice, each
// authorised with a home's SIP account (Basic auth) and kept in memory while it runs.
package stubs.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

final class SipServerApi {
    static final int PORT = 3443;
    private final SampleHome home;
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();   // controller_id -> device ids
    private HttpsServer server;

    SipServerApi(SampleHome home) {
        this.home = home;
    }

    void start() throws Exception {
        server = Web.https(PORT);
        server.createContext("/sip/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                e.printStackTrace();
                Web.send(ex, 500, "text/plain", String.valueOf(e).getBytes());
            }
        });
        server.start();
    }

    void stop() {
        Web.stop(server);
    }

    boolean known(String deviceId) {
        for (Set<String> s : devices.values())
            if (s.contains(deviceId))
                return true;
        return false;
    }

    private void serve(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring("/sip/".length());
        JsonObject req = Web.json(Web.body(ex));
        String[] auth = Web.basicAuth(ex);
        String controller = Web.str(req, req.has("controllerId") ? "controllerId" : "controller_id");
        String device = Web.str(req, "device_id");
        System.out.println("[sip-server] " + op + " user=" + Web.str(req, "username") + " controller=" + controller + " device=" + device);
        JsonObject account = null;
        if (auth != null)
            for (JsonObject s : home.systems.values()) {
                JsonObject sys = s.getAsJsonObject("system");
                if (Web.str(sys, "sip_id").equals(auth[0]) && Web.str(sys, "sip_pw").equals(auth[1]))
                    account = sys;
            }
        if (account == null) {
            Web.send(ex, new Web.Reply(401, "{\"result\":false,\"error\":\"unauthorized\"}"));
            return;
        }
        String own = Web.str(account, "controller_id");
        Set<String> mine = devices.computeIfAbsent(own, k -> new ConcurrentSkipListSet<>());
        switch (op) {
            case "AddDevice":
                if (!controller.equals(own) || device.isEmpty()) {
                    Web.send(ex, new Web.Reply(403, "{\"result\":false,\"error\":\"not your controller\"}"));
                    return;
                }
                mine.add(device);
                Web.send(ex, Web.Reply.ok(Web.obj("result", true, "device_id", device)));
                return;
            case "getDevices": {
                if (!controller.equals(own)) {
                    Web.send(ex, new Web.Reply(403, "{\"result\":false,\"error\":\"not your controller\"}"));
                    return;
                }
                String search = Web.str(req, "search");
                int skip = Web.num(req, "skip", 0), count = Web.num(req, "count", 100);
                JsonArray list = new JsonArray();
                int total = 0;
                for (String d : mine) {
                    if (!d.contains(search))
                        continue;
                    if (total >= skip && list.size() < count)
                        list.add(Web.obj("device_id", d, "controller_id", own));
                    total++;
                }
                Web.send(ex, Web.Reply.ok(Web.obj("totalCount", total, "devices", list)));
                return;
            }
            case "permissionCheck":
                boolean allowed = controller.equals(own) && mine.contains(device);
                Web.send(ex, allowed ? Web.Reply.ok(Web.obj("result", true)) : new Web.Reply(403, "{\"result\":false,\"error\":\"no permission\"}"));
                return;
            case "deleteDevice":
                boolean removed = mine.remove(device);
                Web.send(ex, removed ? Web.Reply.ok(Web.obj("result", true)) : new Web.Reply(404, "{\"result\":false,\"error\":\"no such device\"}"));
                return;
            default:
                Web.send(ex, new Web.Reply(404, "{\"result\":false,\"error\":\"not found\"}"));
        }
    }
}
