// Stand-in for the TV listings service (TMS, data.tmsapi.com) and the web image host (img.naver.net), HTTP on
// 127.0.0.1:80. TMS: /v1/lineups?country&postalCode, /v1/lineups/<id>/channels and
// /v1/stations/<id>/airings?startDateTime, computed from the sample listings (each station's programme cycle
// airs from midnight UTC and repeats). Images: /static/... answers a placeholder picture in the format its name
// ends with; /tms/assets/<name> (the station logos) redirects once to /static/tms/<name>.
package stubs.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class TmsServer {
    static final int PORT = 80;
    private static final long HOURS_SHOWN = 6;
    private final SampleHome home;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private HttpServer server;

    TmsServer(SampleHome home) {
        this.home = home;
    }

    void start() throws IOException {
        server = Web.http(PORT);
        server.createContext("/v1/", ex -> {
            try {
                listings(ex);
            } catch (Exception e) {
                e.printStackTrace();
                Web.send(ex, 500, "text/plain", String.valueOf(e).getBytes());
            }
        });
        server.createContext("/", ex -> {
            try {
                image(ex);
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

    private void listings(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        Map<String, String> q = Web.query(uri);
        String[] p = Web.path(uri).split("/");       // "", "v1", ...
        System.out.println("[tms] GET " + uri);
        // Any non-empty api_key passes this check, whereas the real TMS listings service also
        // refuses a key it has not issued.
        if (q.getOrDefault("api_key", "").isEmpty()) {
            Web.send(ex, new Web.Reply(403, "{\"errorCode\":403,\"errorMessage\":\"api_key missing\"}"));
        } else if (p.length == 3 && p[2].equals("lineups")) {
            Web.send(ex, Web.Reply.ok(lineups(q.getOrDefault("country", ""), q.getOrDefault("postalCode", ""))));
        } else if (p.length == 5 && p[2].equals("lineups") && p[4].equals("channels")) {
            JsonArray channels = channels(p[3]);
            Web.send(ex, channels == null ? new Web.Reply(404, "{\"errorCode\":404,\"errorMessage\":\"lineup not found\"}") : Web.Reply.ok(channels));
        } else if (p.length == 5 && p[2].equals("stations") && p[4].equals("airings")) {
            JsonArray airings = airings(p[3], q.getOrDefault("startDateTime", ""));
            Web.send(ex, airings == null ? new Web.Reply(404, "{\"errorCode\":404,\"errorMessage\":\"station not found\"}") : Web.Reply.ok(airings));
        } else {
            Web.send(ex, new Web.Reply(404, "{\"errorCode\":404,\"errorMessage\":\"not found\"}"));
        }
    }

    private static String postal(String s) {
        return s.replace(" ", "").replace("-", "").toUpperCase();
    }

    private JsonArray lineups(String country, String postalCode) {
        String code = postal(postalCode);
        if (country.equals("USA") && code.length() > 5)
            code = code.substring(0, 5);
        JsonArray out = new JsonArray();
        for (JsonElement e : home.tms.getAsJsonArray("lineups")) {
            JsonObject l = e.getAsJsonObject();
            if (!Web.str(l, "country").equals(country))
                continue;
            boolean served = false;
            for (JsonElement pc : l.getAsJsonArray("postalCodes"))
                served |= pc.getAsString().equals("*") || postal(pc.getAsString()).equals(code);
            if (!served)
                continue;
            JsonObject item = Web.obj("type", l.get("type"), "lineupId", l.get("lineupId"), "name", l.get("name"),
                    "device", l.get("device"), "location", l.get("location"));
            if (l.has("mso"))
                item.add("mso", l.get("mso"));
            out.add(item);
        }
        return out;
    }

    private JsonObject station(String id) {
        for (JsonElement e : home.tms.getAsJsonArray("stations"))
            if (Web.str(e.getAsJsonObject(), "stationId").equals(id))
                return e.getAsJsonObject();
        return null;
    }

    private JsonArray channels(String lineupId) {
        for (JsonElement e : home.tms.getAsJsonArray("lineups")) {
            JsonObject l = e.getAsJsonObject();
            if (!Web.str(l, "lineupId").equals(lineupId))
                continue;
            JsonArray out = new JsonArray();
            for (JsonElement c : l.getAsJsonArray("channels")) {
                String id = c.getAsJsonArray().get(1).getAsString();
                JsonObject st = station(id);
                JsonObject image = Web.obj("uri", "http://img.naver.net/tms/assets/s" + id + ".png", "height", "270", "width", "360",
                        "primary", "true", "category", "Logo");
                out.add(Web.obj("channel", c.getAsJsonArray().get(0), "callSign", st.get("callSign"), "stationId", id,
                        "affiliateId", id, "affiliateCallSign", st.get("affiliateCallSign"), "preferredImage", image));
            }
            return out;
        }
        return null;
    }

    /** The airings of a station from the programme running at startDateTime on, for HOURS_SHOWN hours. */
    private JsonArray airings(String stationId, String start) {
        JsonObject st = station(stationId);
        if (st == null)
            return null;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        long from;
        try {
            from = start.isEmpty() ? System.currentTimeMillis() : fmt.parse(start).getTime();
        } catch (ParseException e) {
            from = System.currentTimeMillis();
        }
        long t = from - Math.floorMod(from, 86_400_000L);            // midnight UTC
        long until = from + HOURS_SHOWN * 3_600_000L;
        JsonArray programs = st.getAsJsonArray("programs");
        JsonArray out = new JsonArray();
        for (int i = 0; t < until; i = (i + 1) % programs.size()) {
            JsonObject p = programs.get(i).getAsJsonObject();
            long end = t + Math.max(1, Web.num(p, "minutes", 30)) * 60_000L;
            if (end > from) {
                JsonObject program = Web.obj("tmsId", stationId + "-" + i, "title", p.get("title"), "genres", p.get("genres"));
                out.add(Web.obj("startTime", fmt.format(new Date(t)), "endTime", fmt.format(new Date(end)),
                        "duration", Web.num(p, "minutes", 30), "stationId", stationId, "program", program));
            }
            t = end;
        }
        return out;
    }

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        System.out.println("[images] GET " + host + path);
        if (path.startsWith("/tms/assets/") && path.length() > "/tms/assets/".length()) {
            ex.getResponseHeaders().set("Location", "http://" + (host == null ? "img.naver.net" : host) + "/static/tms/" + path.substring("/tms/assets/".length()));
            Web.send(ex, 302, "text/plain", new byte[0]);
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String format = ext.equals("jpeg") ? "jpg" : ext;
        if (!path.startsWith("/static/") || !(format.equals("jpg") || format.equals("png") || format.equals("gif"))) {
            Web.send(ex, 404, "text/plain", "not found".getBytes());
            return;
        }
        byte[] img = images.get(path);
        if (img == null) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
            JsonObject st = path.startsWith("/static/tms/s") ? station(name.substring(1)) : null; // a station's logo shows its call sign
            img = Placeholders.image(st == null ? name : Web.str(st, "callSign"), format);
            images.put(path, img);
        }
        Web.send(ex, 200, format.equals("jpg") ? "image/jpeg" : "image/" + format, img);
    }
}
