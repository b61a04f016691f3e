// Stand-in for the home-control cloud, HTTPS on 127.0.0.1:443 for all its *.example names: the user's
// data files (/file/mobile/...), the device-icon archive (/file/<device type>/DeviceIcons.*), the SIP account
// and SIP host look-ups (/cmd/get_sip_id, /cmd/do_server_cmd) and the off-site HTTP relay (/commands) that
// hands a request to the user's base station and returns its answer in base64.
package stubs.home;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.util.Map;

final class CloudServer {
    static final int PORT = 443;
    private final SampleHome home;
    private final Map<String, Controller> byControllerId;
    private HttpsServer server;

    CloudServer(SampleHome home, Map<String, Controller> byControllerId) {
        this.home = home;
        this.byControllerId = byControllerId;
    }

    void start() throws Exception {
        server = Web.https(PORT);
        server.createContext("/", ex -> {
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

    private void serve(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        System.out.println("[cloud] " + ex.getRequestMethod() + " " + host + path);
        if (path.startsWith("/file/mobile/") && parts.length == 4) {
            Web.send(ex, Web.Reply.ok(file(parts[3], Web.json(Web.body(ex)))));
        } else if (path.startsWith("/file/") && parts.length == 4 && parts[3].equals("DeviceIcons.json")) {
            Web.send(ex, Web.Reply.ok(Web.obj("version", home.iconVersion)));
        } else if (path.startsWith("/file/") && parts.length == 4 && parts[3].equals("DeviceIcons.tar.gz")) {
            Web.send(ex, 200, "application/gzip", home.iconArchive);
        } else if (path.equals("/cmd/get_sip_id")) {
            Web.send(ex, Web.Reply.ok(sipId(Web.basicAuth(ex), Web.json(Web.body(ex)))));
        } else if (path.equals("/cmd/do_server_cmd")) {
            Web.send(ex, Web.Reply.ok(serverCmd(Web.json(Web.body(ex)))));
        } else if (path.equals("/commands")) {
            Web.send(ex, relay(Web.basicAuth(ex), Web.json(Web.body(ex))));
        } else {
            Web.send(ex, 404, "application/json", "{\"result\":false,\"error\":\"not found\"}".getBytes());
        }
    }

    private static JsonObject fail(String error) {
        return Web.obj("result", false, "error", error);
    }

    /** POST /file/mobile/{systems.json|system_crc|system.json|room_crc|room.json} with {username,password,system_id,room_id}. */
    private JsonObject file(String name, JsonObject req) {
        if (!home.isUser(Web.str(req, "username"), Web.str(req, "password")))
            return fail("not valid info");
        if (name.equals("systems.json"))
            return Web.obj("result", true, "data", home.systemsData());
        int system = parse(Web.str(req, "system_id"));
        if (home.system(system) == null)
            return fail("no such system");
        switch (name) {
            case "system_crc":
                return Web.obj("result", true, "data", home.systemData(system).getAsJsonObject("header").get("version"));
            case "system.json":
                return Web.obj("result", true, "data", home.systemData(system));
            default:
                break;
        }
        int room = parse(Web.str(req, "room_id"));
        if (!home.roomOf(system, room))
            return fail("no such room");
        switch (name) {
            case "room_crc":
                return Web.obj("result", true, "data", home.roomData(system, room).getAsJsonObject("header").get("version"));
            case "room.json":
                return Web.obj("result", true, "data", home.roomData(system, room));
            default:
                return fail("no such file");
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /** The SIP account of a controller of the user's homes: {"result":true,"id","password"}. */
    private JsonObject sipId(String[] auth, JsonObject req) {
        if (auth == null || !home.isUser(auth[0], auth[1]))
            return fail("not valid info");
        JsonObject sys = home.systemByController(Web.str(req, "controller_id"));
        if (sys == null)
            return fail("no such controller");
        return Web.obj("result", true, "id", sys.get("sip_id"), "password", sys.get("sip_pw"));
    }

    /** The app's start-up call: names the SIP host for a known base station. */
    private JsonObject serverCmd(JsonObject req) {
        if (!Web.str(req, "action").equals("on_start_up") || home.systemByMac(Web.str(req, "bs_mac")) == null)
            return fail("unknown base station");
        return Web.obj("result", true, "data", Web.obj("sip_hostname", home.account.get("sip_hostname")));
    }

    /** POST /commands {id, controllerId, request: b64({method, uri, body})} -> {id, response: b64(reply)}. */
    private Web.Reply relay(String[] auth, JsonObject req) {
        if (auth == null || !home.isUser(auth[0], auth[1]))
            return new Web.Reply(401, Web.GSON.toJson(fail("not valid info")));
        Controller c = byControllerId.get(Web.str(req, "controllerId"));
        if (c == null)
            return new Web.Reply(404, Web.GSON.toJson(fail("no such controller")));
        JsonObject inner = Web.json(Web.unb64(Web.str(req, "request")));
        String body = inner.has("body") ? Web.GSON.toJson(inner.get("body")) : "";
        // The relayed request goes straight to the in-process Controller's handle, tagged "relay",
        // and its reply comes back within the same exchange; a real cloud relay would carry it
        // over the network to the base station.
        Web.Reply r = c.handle(Web.str(inner, "method").isEmpty() ? "GET" : Web.str(inner, "method"), Web.str(inner, "uri"), body, "relay");
        return new Web.Reply(r.status, Web.GSON.toJson(Web.obj("id", req.get("id"), "controllerId", req.get("controllerId"),
                "request", "", "response", Web.b64(r.body))));
    }
}
