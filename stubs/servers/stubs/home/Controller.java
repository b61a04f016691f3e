// Stand-in for a home base station (controller): its REST API over HTTP on 127.0.0.1:<port> (/rest/...) and its
// UPnP device description (/description.xml). The same REST handler answers the requests that reach it through
// the cloud's HTTP relay and the SIP peer. It runs the sample home it was programmed with: logins checked against
// the home's SIP account and download key, macros answered with the actions the room data gives, favorites,
// scheduled events and network settings kept as posted while it runs, and /rest/xgate as a TCP tunnel to the
// device (SNP-2) listening on 127.0.0.1 at the requested port. Every command it receives is printed, one line each.
package stubs.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every REST request, whichever way it arrives, goes through handle(), which routes on the path
 * and keeps its state in memory for as long as the object lives. A login that matches the home's
 * SIP account and download key stores a device_key derived from both MACs and the credentials, and
 * macros, status, favorites, scheduled events and xgate refuse any request without a stored key.
 * Scheduled-event saves must send the current "evt-<room>-<revision>" dbId; a stale one gets 409,
 * and each accepted save raises the revision. Each xgate tunnel stays open under its session id
 * until a keep-alive of 0, a read with no answer, an I/O error or stop().
 */
final class Controller {
    final SampleHome home;
    final JsonObject bs;
    final String mac;          // "00:1D:C9:A0:00:01"
    final int port;
    final int systemId;        // 0: not programmed for a home
    private HttpServer server;

    private final Map<String, String> sessions = new ConcurrentHashMap<>();   // device_key -> phone
    private final JsonObject network;
    private final JsonObject wifi;
    private final Map<String, JsonObject> favorites = new HashMap<>();       // "room/device" -> {dbId,...}
    private final Map<Integer, JsonArray> events = new HashMap<>();           // room -> scheduled events
    private final Map<Integer, Integer> eventRevisions = new HashMap<>();
    private final Map<String, Socket> tunnels = new ConcurrentHashMap<>();
    private final AtomicInteger revision = new AtomicInteger();

    Controller(SampleHome home, JsonObject bs) {
        this.home = home;
        this.bs = bs;
        this.mac = Web.str(bs, "mac");
        this.port = Web.num(bs, "port", 18080);
        this.systemId = Web.num(bs, "system_id", 0);
        this.network = bs.getAsJsonObject("network").deepCopy();
        this.wifi = bs.getAsJsonObject("wifi").deepCopy();
        wifi.addProperty("password", "");
        if (systemId != 0) {
            for (JsonElement r : home.system(systemId).getAsJsonArray("rooms")) {
                int roomId = r.getAsJsonObject().get("id").getAsInt();
                JsonObject ctl = home.rooms.get(roomId).getAsJsonObject("controller");
                events.put(roomId, ctl.getAsJsonArray("scheduled_events").deepCopy());
                eventRevisions.put(roomId, 1);
                for (JsonElement f : ctl.getAsJsonArray("favorites")) {
                    JsonObject fav = f.getAsJsonObject().deepCopy();
                    String k = roomId + "/" + fav.remove("device").getAsInt();
                    fav.addProperty("dbId", "fav-" + k.replace('/', '-') + "-1");
                    favorites.put(k, fav);
                }
            }
        }
    }

    String controllerId() {
        return systemId == 0 ? "" : Web.str(home.system(systemId), "controller_id");
    }

    String udn() {
        return "uuid:4d585048-1dd2-11b2-a000-" + SampleHome.bareMac(mac);
    }

    String base() {
        return "http://127.0.0.1:" + port;
    }

    void start() throws IOException {
        server = Web.http(port);
        server.createContext("/", ex -> {
            try {
                String uri = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
                if (uri.equals("/description.xml")) {
                    Web.send(ex, 200, "text/xml; charset=utf-8", description().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Web.send(ex, handle(ex.getRequestMethod(), uri, Web.body(ex), "http"));
            } catch (Exception e) {
                e.printStackTrace();
                Web.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    void stop() {
        Web.stop(server);
        for (Socket s : tunnels.values())
            close(s);
        tunnels.clear();
    }

    /** Every command line printed by the controllers of the running set, oldest first (tests read it). */
    static final java.util.List<String> RECEIVED = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private void log(String via, String line) {
        String text = "[controller " + SampleHome.bareMac(mac).toUpperCase() + (via.equals("http") ? "" : " via " + via) + "] " + line;
        RECEIVED.add(text);
        System.out.println(text);
    }

    String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + " <specVersion><major>1</major><minor>0</minor></specVersion>\n <device>\n"
                + "  <deviceType>urn:schemas-upnp-org:device:HomeController:1</deviceType>\n"
                + "  <friendlyName>" + Web.str(bs, "name") + "</friendlyName>\n"
                + "  <manufacturer>Sample</manufacturer>\n"
                + "  <modelName>" + Web.str(bs, "model_name") + "</modelName>\n"
                + "  <UDN>" + udn() + "</UDN>\n"
                + "  <serviceList><service>\n"
                + "   <serviceType>urn:schemas-upnp-org:service:" + Web.str(bs, "service_type") + ":1</serviceType>\n"
                + "   <serviceId>urn:upnp-org:serviceId:" + Web.str(bs, "service_type") + "</serviceId>\n"
                + "  </service></serviceList>\n"
                + "  <presentationURL>" + base() + "</presentationURL>\n"
                + " </device>\n</root>\n";
    }

    /** One REST request, whichever way it came (http, relay, sip). uri is "/rest/...?..." */
    Web.Reply handle(String method, String uri, String body, String via) {
        if (uri.startsWith("http")) {           // a full URL: keep the path and query
            int slash = uri.indexOf('/', uri.indexOf("//") + 2);
            uri = slash < 0 ? "/" : uri.substring(slash);
        }
        String path = Web.path(uri);
        Map<String, String> q = Web.query(uri);
        boolean post = method.equalsIgnoreCase("POST");
        if (!path.startsWith("/rest/macro/") && !path.equals("/rest/login") && !path.equals("/rest/xgate"))
            log(via, method + " " + uri);
        switch (path) {
            case "/rest/sinfo":
                return Web.Reply.ok(Web.obj("name", Web.str(bs, "name"), "mac", SampleHome.bareMac(mac).toUpperCase(),
                        "model_id", Web.str(bs, "model_id"), "sw_ver", Web.str(bs, "sw_ver"), "hw_ver", Web.str(bs, "hw_ver"),
                        "ip", ip(), "control_url", base()));
            case "/rest/login":
                return login(Web.json(body), via);
            case "/rest/macro/button":
            case "/rest/macro/keyboard":
            case "/rest/macro/power":
            case "/rest/macro/fav_ch":
                return macro(path.substring("/rest/macro/".length()), q, via);
            case "/rest/macro/status":
                log(via, String.format("status room=%s device=%s button=%s state=%s seq=%s", q.get("room"), q.get("device"),
                        q.get("button"), q.get("state"), q.get("seq")));
                return sessions.containsKey(str(q, "device_key")) ? Web.Reply.ok(Web.obj("result", "ok", "code", 0))
                        : error(401, "unknown device key");
            case "/rest/favorites/db":
                return favorites(q, post ? Web.json(body) : null, via);
            case "/rest/sche_evt/db":
            case "/rest/sche_evt/timer":
                return events(path.endsWith("timer"), q, post ? Web.json(body) : null, via);
            case "/rest/tcl/zw1/scenes":
                return scenes(str(q, "value"));
            case "/rest/discover":
                return discover(str(q, "model"), str(q, "device"));
            case "/rest/conf/net_cfg":
                return post ? setNetwork(Web.json(body), via) : Web.Reply.ok(networkInfo());
            case "/rest/conf/wifi_scan":
                return Web.Reply.ok(Web.obj("result", "ok", "code", 0, "description", "", "aps", home.wifiAps.deepCopy()));
            case "/rest/registration/key":
                return programKey(str(q, "device"));
            case "/rest/xgate":
                return xgate(q, Web.json(body), via);
            default:
                return new Web.Reply(404, Web.GSON.toJson(Web.obj("result", "error", "code", 404, "description", "no such command: " + path)));
        }
    }

    private static String str(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> q, String k) {
        try {
            return Integer.parseInt(str(q, k).trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static Web.Reply error(int code, String description) {
        return Web.Reply.ok(Web.obj("result", "error", "code", code, "description", description));
    }

    private String ip() {
        return Web.num(network, "dhcp", 1) == 1 ? "127.0.0.1" : Web.str(network, "ip");
    }

    // ---- login ------------------------------------------------------------------------------------------
    private Web.Reply login(JsonObject req, String via) {
        JsonObject info = req.has("info") && req.get("info").isJsonObject() ? req.getAsJsonObject("info") : new JsonObject();
        String phone = Web.str(info, "name") + " " + Web.str(info, "mac");
        String code = null;
        String auth = "";
        try {
            auth = Web.unb64(Web.str(req, "auth"));
        } catch (IllegalArgumentException ignored) {
        }
        JsonObject sys = systemId == 0 ? null : home.system(systemId);
        if (sys == null)
            code = "404";
        else if (!auth.equals(Web.str(sys, "sip_id") + ":" + Web.str(sys, "sip_pw")))
            code = "401";
        else if (!Web.str(req, "db_key").equals(home.downloadKey(systemId)))
            code = "412";
        log(via, "login from " + phone + (code == null ? ": ok" : ": refused " + code));
        if (code != null) {
            String[] why = { "404", "no home programmed", "401", "unauthorized", "412", "database changed" };
            String text = "";
            for (int i = 0; i < why.length; i += 2)
                if (why[i].equals(code))
                    text = why[i + 1];
            return Web.Reply.ok(Web.obj("result", "error", "code", code, "description", text));
        }
        String key = UUID.nameUUIDFromBytes((mac + "/" + Web.str(info, "mac") + "/" + auth).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 20);
        sessions.put(key, phone);
        return Web.Reply.ok(Web.obj("result", "ok", "device_key", key, "clock_format", Web.num(bs, "clock_format", 0)));
    }

    // ---- macros -----------------------------------------------------------------------------------------
    private static final Map<String, String> ARG = Map.of("button", "button", "keyboard", "key", "power", "func", "fav_ch", "ch");

    private Web.Reply macro(String kind, Map<String, String> q, String via) {
        String id = str(q, ARG.get(kind));
        int room = num(q, "room");
        int device = num(q, "device");
        JsonObject roomData = home.roomOf(systemId, room) ? home.rooms.get(room) : null;
        JsonObject dev = roomData == null ? null : device(roomData, device);
        String what = device == 999 ? "scheduled event" : device == -1 ? "system" : dev == null ? "?" : Web.str(dev, "name");
        log(via, String.format("%s room=%s device=%s (%s) %s=%s seq=%s status=%s", kind, q.get("room"), q.get("device"), what,
                ARG.get(kind), id, q.containsKey("seq") ? q.get("seq") : "-", q.containsKey("status") ? q.get("status") : "-"));
        if (!sessions.containsKey(str(q, "device_key")))
            return Web.Reply.ok(Web.obj("result", "error", "code", 401, "description", "unknown device key", "actions", ended()));
        JsonArray actions = new JsonArray();
        JsonObject reply = Web.obj("result", "ok", "code", 0, "description", "", "actions", actions);
        if (roomData == null)
            return Web.Reply.ok(Web.obj("result", "error", "code", 404, "description", "unknown room", "actions", ended()));
        if (device == 999) {
            JsonObject ev = null;
            for (JsonElement e : roomData.getAsJsonArray("schedule_event"))
                if (String.valueOf(e.getAsJsonObject().get("id").getAsInt()).equals(id))
                    ev = e.getAsJsonObject();
            if (ev == null)
                return Web.Reply.ok(Web.obj("result", "error", "code", 404, "description", "unknown event " + id, "actions", ended()));
            log(via, "running scheduled event " + id + " (" + Web.str(ev, "text") + ")");
        } else if (device != -1 && dev == null) {
            return Web.Reply.ok(Web.obj("result", "error", "code", 404, "description", "unknown device", "actions", ended()));
        } else {
            for (JsonElement m : roomData.getAsJsonObject("controller").getAsJsonArray("macros")) {
                JsonObject mo = m.getAsJsonObject();
                if (Web.str(mo, "kind").equals(kind) && mo.get("device").getAsInt() == device && Web.str(mo, "button").equals(id))
                    actions.addAll(mo.getAsJsonArray("actions").deepCopy());
            }
        }
        actions.add(Web.obj("action", "end"));
        return Web.Reply.ok(reply);
    }

    /** Error replies end the macro too: the app reads the actions of an error answer for the events device (999). */
    private static JsonArray ended() {
        JsonArray a = new JsonArray();
        a.add(Web.obj("action", "end"));
        return a;
    }

    private static JsonObject device(JsonObject room, int id) {
        for (JsonElement d : room.getAsJsonArray("devices"))
            if (d.getAsJsonObject().get("id").getAsInt() == id)
                return d.getAsJsonObject();
        return null;
    }

    // ---- favorites --------------------------------------------------------------------------------------
    private synchronized Web.Reply favorites(Map<String, String> q, JsonObject posted, String via) {
        if (!sessions.containsKey(str(q, "device_key")))
            return error(401, "unknown device key");
        int room = num(q, "room_id");
        int device = num(q, "device_id");
        if (!home.roomOf(systemId, room) || device(home.rooms.get(room), device) == null)
            return error(404, "unknown room or device");
        String k = room + "/" + device;
        JsonObject fav = favorites.get(k);
        if (fav == null) {
            fav = Web.obj("dbId", "", "region", Web.obj("country", "", "postalCode", ""), "lineupId", "", "channels", new JsonArray());
            favorites.put(k, fav);
        }
        if (posted == null) {
            JsonObject reply = Web.obj("result", "ok", "code", 0);
            for (Map.Entry<String, JsonElement> e : fav.entrySet())
                reply.add(e.getKey(), e.getValue().deepCopy());
            return Web.Reply.ok(reply);
        }
        if (posted.has("region") && posted.get("region").isJsonObject())
            fav.add("region", posted.get("region"));
        fav.addProperty("lineupId", Web.str(posted, "lineupId"));
        fav.add("channels", posted.has("channels") && posted.get("channels").isJsonArray() ? posted.get("channels") : new JsonArray());
        String dbId = "fav-" + room + "-" + device + "-" + (2 + revision.getAndIncrement());
        fav.addProperty("dbId", dbId);
        log(via, "favorites of room " + room + " device " + device + " saved: lineup " + Web.str(fav, "lineupId") + ", "
                + fav.getAsJsonArray("channels").size() + " entries");
        return Web.Reply.ok(Web.obj("result", "ok", "code", 0, "dbId", dbId));
    }

    // ---- scheduled events -------------------------------------------------------------------------------
    private synchronized Web.Reply events(boolean timer, Map<String, String> q, JsonObject posted, String via) {
        if (!sessions.containsKey(str(q, "device_key")))
            return error(401, "unknown device key");
        int room = num(q, "room_id");
        if (!events.containsKey(room))
            return error(404, "unknown room");
        JsonArray list = events.get(room);
        if (posted != null) {
            if (!Web.str(posted, "dbId").equals(eventsDbId(room)))
                return Web.Reply.ok(eventsReply(room, "error", 409));
            JsonObject ev = null;
            for (JsonElement e : list)
                if (e.getAsJsonObject().get("id").getAsInt() == Web.num(posted, "id", Integer.MIN_VALUE))
                    ev = e.getAsJsonObject();
            if (ev == null)
                return error(404, "unknown event");
            String[] fields = timer ? new String[] { "timer" } : new String[] { "default_state", "day_week", "time", "scene_id", "scene_name" };
            for (String f : fields)
                if (posted.has(f))
                    ev.add(f, posted.get(f));
            eventRevisions.put(room, eventRevisions.get(room) + 1);
            log(via, "event " + ev.get("id") + " of room " + room + " saved: " + Web.GSON.toJson(ev));
        }
        return Web.Reply.ok(eventsReply(room, "ok", 0));
    }

    private String eventsDbId(int room) {
        return "evt-" + room + "-" + eventRevisions.get(room);
    }

    private JsonObject eventsReply(int room, String result, int code) {
        JsonArray out = new JsonArray();
        for (JsonElement e : events.get(room)) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            int option = 1;
            for (JsonElement r : home.rooms.get(room).getAsJsonArray("schedule_event"))
                if (r.getAsJsonObject().get("id").getAsInt() == ev.get("id").getAsInt())
                    option = Web.num(r.getAsJsonObject(), "option", 1);
            ev.addProperty("option", option);
            out.add(ev);
        }
        return Web.obj("result", result, "code", code, "dbId", eventsDbId(room), "scheduled_events", out);
    }

    // ---- scenes, discover -------------------------------------------------------------------------------
    private Web.Reply scenes(String addr) {
        if (systemId != 0) {
            for (JsonElement r : home.system(systemId).getAsJsonArray("rooms")) {
                JsonObject sc = home.rooms.get(r.getAsJsonObject().get("id").getAsInt()).getAsJsonObject("controller").getAsJsonObject("scenes");
                if (sc.has(addr))
                    return Web.Reply.ok(Web.obj("result", "ok", "code", 0, "scenes", sc.get(addr).deepCopy()));
            }
        }
        return Web.Reply.ok(Web.obj("result", "error", "code", 404, "description", "no TRF-ZW1 at " + addr, "scenes", new JsonArray()));
    }

    private Web.Reply discover(String model, String device) {
        JsonArray out = new JsonArray();
        for (JsonElement e : bs.getAsJsonArray("lan_devices")) {
            JsonObject d = e.getAsJsonObject();
            if (!model.isEmpty() && !Web.str(d, "model_id").equalsIgnoreCase(model))
                continue;
            if (!device.isEmpty() && !SampleHome.bareMac(Web.str(d, "mac")).equals(SampleHome.bareMac(device)))
                continue;
            JsonObject dev = d.deepCopy();
            dev.addProperty("ip", "127.0.0.1");
            dev.addProperty("control_url", "");
            out.add(dev);
        }
        return Web.Reply.ok(Web.obj("result", "ok", "code", 0, "description", "", "devices", out));
    }

    // ---- network settings, registration key -------------------------------------------------------------
    private synchronized JsonObject networkInfo() {
        JsonObject net = network.deepCopy();
        net.addProperty("ip", ip());
        JsonObject w = Web.obj("ssid", Web.str(wifi, "ssid"), "security", Web.num(wifi, "security", 0), "password", "");
        return Web.obj("result", "ok", "code", 0, "description", "", "network", net, "versions", bs.get("versions").deepCopy(), "wifi", w);
    }

    private synchronized Web.Reply setNetwork(JsonObject req, String via) {
        JsonObject w = req.has("wifi") && req.get("wifi").isJsonObject() ? req.getAsJsonObject("wifi") : null;
        JsonObject n = req.has("network") && req.get("network").isJsonObject() ? req.getAsJsonObject("network") : null;
        if (n == null)
            return error(400, "network missing");
        if (w != null && (Web.str(w, "ssid").isEmpty() || (Web.num(w, "security", 0) != 0 && Web.str(w, "password").isEmpty())))
            return error(400, "wifi ssid or password missing");
        int dhcp = Web.num(n, "dhcp", 1);
        if (dhcp == 0 && (Web.str(n, "ip").isEmpty() || Web.str(n, "mask").isEmpty() || Web.str(n, "gateway").isEmpty()))
            return error(400, "static address incomplete");
        network.addProperty("dhcp", dhcp);
        if (dhcp == 0)
            for (String f : new String[] { "ip", "mask", "gateway", "dns" })
                network.addProperty(f, Web.str(n, f));
        if (w != null) {
            wifi.addProperty("ssid", Web.str(w, "ssid"));
            wifi.addProperty("security", Web.num(w, "security", 0));
            wifi.addProperty("password", Web.str(w, "password"));
            network.addProperty("type", 1);
        }
        log(via, "network settings saved: " + (w == null ? "" : "wifi " + Web.str(wifi, "ssid") + ", ")
                + (dhcp == 1 ? "dhcp" : "static " + Web.str(network, "ip")));
        return Web.Reply.ok(Web.obj("result", "ok", "code", 0));
    }

    private Web.Reply programKey(String device) {
        String own = SampleHome.bareMac(mac);
        if (!SampleHome.bareMac(device).equals(own))
            return error(404, "not this base station: " + device);
        String key = UUID.nameUUIDFromBytes(("program-key/" + own).getBytes(StandardCharsets.UTF_8)).toString();
        return Web.Reply.ok(Web.obj("result", "ok", "code", 0, "program_key", key));
    }

    // ---- xgate: TCP tunnel to a device on 127.0.0.1 -----------------------------------------------------
    private Web.Reply xgate(Map<String, String> q, JsonObject req, String via) {
        if (!sessions.containsKey(str(q, "device_key")))
            return error(401, "unknown device key");
        String session = Web.str(req, "session_id");
        int destPort = Web.num(req, "dest_port", 0);
        JsonObject reply = Web.obj("result", "ok", "code", "", "description", "", "session_id", session,
                "dest_ip", Web.str(req, "dest_ip"), "dest_port", destPort, "seq_num", Web.num(req, "seq_num", 255), "length", 0, "payload", "");
        try {
            if (Web.num(req, "keep-alive", 1) == 0) {
                log(via, "xgate close session " + session);
                close(tunnels.remove(session));
                return Web.Reply.ok(reply);
            }
            Socket s = session.isEmpty() ? null : tunnels.get(session);
            boolean first = s == null;
            if (s == null) {
                s = new Socket();
                s.connect(new InetSocketAddress("127.0.0.1", destPort), 3000);
                session = UUID.randomUUID().toString();
                tunnels.put(session, s);
                reply.addProperty("session_id", session);
            }
            byte[] payload = Base64.getMimeDecoder().decode(Web.str(req, "payload"));
            int length = Math.min(Web.num(req, "length", payload.length), payload.length);
            log(via, String.format("xgate %s session %s port %d: %d bytes out", first ? "open" : "continue", session, destPort, length));
            OutputStream out = s.getOutputStream();
            out.write(payload, 0, length);
            out.flush();
            byte[] data = read(s, Web.num(req, "recv_length", 24576), Web.num(req, "timeout", 3000), Web.num(req, "recv_timeout", 500), first);
            if (data.length == 0) {
                close(tunnels.remove(session));
                return Web.Reply.ok(Web.obj("result", "error", "code", "408", "description", "no answer from port " + destPort, "session_id", session));
            }
            reply.addProperty("length", data.length);
            reply.addProperty("payload", Base64.getEncoder().encodeToString(data));
            return Web.Reply.ok(reply);
        } catch (IOException e) {
            log(via, "xgate session " + session + " port " + destPort + " failed: " + e.getMessage());
            close(tunnels.remove(session));
            return Web.Reply.ok(Web.obj("result", "error", "code", "503", "description", "tunnel to port " + destPort + ": " + e.getMessage(),
                    "session_id", session));
        }
    }

    /**
     * Reads up to max bytes: waits up to firstWait ms for the first byte, then until a pause of gap ms. A first
     * read that starts a frame (4-byte little-endian length of the rest) ends as soon as the frame is complete.
     */
    private static byte[] read(Socket s, int max, int firstWait, int gap, boolean framed) throws IOException {
        byte[] buf = new byte[Math.max(0, max)];
        int n = 0;
        InputStream in = s.getInputStream();
        while (n < buf.length) {
            s.setSoTimeout(n == 0 ? Math.max(firstWait, gap) : Math.max(gap, 1));
            int r;
            try {
                r = in.read(buf, n, buf.length - n);
            } catch (SocketTimeoutException e) {
                break;
            }
            if (r < 0)
                break;
            n += r;
            if (framed && n >= 4) {
                long frame = (buf[0] & 0xffL) | (buf[1] & 0xffL) << 8 | (buf[2] & 0xffL) << 16 | (buf[3] & 0xffL) << 24;
                if (n >= frame + 4)
                    break;
            }
        }
        byte[] out = new byte[n];
        System.arraycopy(buf, 0, out, 0, n);
        return out;
    }

    private static void close(Socket s) {
        try {
            if (s != null)
                s.close();
        } catch (IOException ignored) {
        }
    }
}
