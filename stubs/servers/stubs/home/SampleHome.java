// The sample home behind the home-system stand-ins, read from stubs/data/home/ (or the folder in system
// property stubs.home.data): the cloud user, its homes (systems) and rooms, the base stations, the TV listings.
// Versions and download keys are checksums of the data, and the device-icon archive is built from the image
// names the rooms use, so nothing the servers answer is fixed text.
package stubs.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.CRC32;

/**
 * Loads the JSON files once, when the object is built. The account lists system ids. Each
 * system-<id>.json lists room ids, and each room-<id>.json is then read in turn, so a missing file
 * for any listed id makes the constructor throw. The icon archive and its version come from the
 * sorted set of image names taken from the rooms' device buttons, their schedule events and the
 * account's extra_icons, with the empty name dropped. Every version string and download key here
 * is an eight-hex-digit CRC32 of the serialised data, so the same files give the same values.
 */
final class SampleHome {
    final JsonObject account;
    final JsonObject tms;
    final List<JsonObject> baseStations = new ArrayList<>();
    final JsonArray wifiAps;
    final Map<Integer, JsonObject> systems = new LinkedHashMap<>();
    final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    final byte[] iconArchive;
    final String iconVersion;

    SampleHome() throws IOException {
        File dir = new File(System.getProperty("stubs.home.data", "stubs/data/home"));
        account = read(dir, "account.json");
        tms = read(dir, "tms.json");
        JsonObject bs = read(dir, "base-stations.json");
        for (JsonElement e : bs.getAsJsonArray("base_stations"))
            baseStations.add(e.getAsJsonObject());
        wifiAps = bs.getAsJsonArray("wifi_aps");
        for (JsonElement id : account.getAsJsonArray("systems")) {
            JsonObject sys = read(dir, "system-" + id.getAsInt() + ".json");
            systems.put(id.getAsInt(), sys);
            for (JsonElement r : sys.getAsJsonObject("system").getAsJsonArray("rooms")) {
                int roomId = r.getAsJsonObject().get("id").getAsInt();
                rooms.put(roomId, read(dir, "room-" + roomId + ".json"));
            }
        }
        TreeSet<String> names = iconNames();
        iconArchive = tarGz(names);
        iconVersion = crc(String.join(",", names));
    }

    private static JsonObject read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String crc(String s) {
        CRC32 c = new CRC32();
        c.update(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%08x", c.getValue());
    }

    static String bareMac(String mac) {
        return mac.replace(":", "").replace("-", "").toLowerCase();
    }

    boolean isUser(String user, String password) {
        return Web.str(account, "username").equals(user) && Web.str(account, "password").equals(password);
    }

    /** The system part ({id, name, bstation_mac, controller_id, sip_id, sip_pw, rooms}) of a home, or null. */
    JsonObject system(int id) {
        JsonObject s = systems.get(id);
        return s == null ? null : s.getAsJsonObject("system");
    }

    JsonObject systemByController(String controllerId) {
        for (JsonObject s : systems.values())
            if (Web.str(s.getAsJsonObject("system"), "controller_id").equals(controllerId))
                return s.getAsJsonObject("system");
        return null;
    }

    JsonObject systemByMac(String mac) {
        for (JsonObject s : systems.values())
            if (bareMac(Web.str(s.getAsJsonObject("system"), "bstation_mac")).equals(bareMac(mac)))
                return s.getAsJsonObject("system");
        return null;
    }

    boolean roomOf(int systemId, int roomId) {
        JsonObject s = system(systemId);
        if (s == null)
            return false;
        for (JsonElement r : s.getAsJsonArray("rooms"))
            if (r.getAsJsonObject().get("id").getAsInt() == roomId)
                return true;
        return false;
    }

    /** The key a base station is programmed with: a checksum of its home's system and room data. */
    String downloadKey(int systemId) {
        StringBuilder sb = new StringBuilder(Web.GSON.toJson(systems.get(systemId)));
        for (JsonElement r : system(systemId).getAsJsonArray("rooms"))
            sb.append(Web.GSON.toJson(rooms.get(r.getAsJsonObject().get("id").getAsInt())));
        return "dk-" + crc(sb.toString());
    }

    /** The cloud's systems.json data: {header{version, comment}, systems[{id, name, bstation_mac}]}. */
    JsonObject systemsData() {
        JsonArray list = new JsonArray();
        for (JsonObject s : systems.values()) {
            JsonObject sys = s.getAsJsonObject("system");
            list.add(Web.obj("id", sys.get("id"), "name", sys.get("name"), "bstation_mac", sys.get("bstation_mac")));
        }
        return Web.obj("header", Web.obj("version", crc(Web.GSON.toJson(list)), "comment", "homes of " + Web.str(account, "username")),
                "systems", list);
    }

    /** The cloud's system.json data: {header{version, download_key, comment}, system{...}}. */
    JsonObject systemData(int id) {
        JsonObject src = systems.get(id);
        JsonObject sys = src.getAsJsonObject("system").deepCopy();
        sys.addProperty("device_id", "");
        String key = downloadKey(id);
        JsonObject header = Web.obj("version", crc(Web.GSON.toJson(sys) + key), "download_key", key,
                "comment", Web.str(src.getAsJsonObject("header"), "comment"));
        return Web.obj("header", header, "system", sys);
    }

    /** The cloud's room.json data: the room file without its controller part, with a full header. */
    JsonObject roomData(int systemId, int roomId) {
        JsonObject src = rooms.get(roomId);
        JsonObject data = new JsonObject();
        JsonObject header = src.getAsJsonObject("header").deepCopy();
        header.addProperty("bstation_mac", Web.str(system(systemId), "bstation_mac"));
        header.addProperty("download_key", downloadKey(systemId));
        data.add("header", header);
        for (String part : new String[] { "devices", "schedule_event", "twoway_devices" })
            data.add(part, src.get(part));
        header.addProperty("version", crc(Web.GSON.toJson(data)));
        return data;
    }

    private TreeSet<String> iconNames() {
        TreeSet<String> names = new TreeSet<>();
        for (JsonElement e : account.getAsJsonArray("extra_icons"))
            names.add(e.getAsString());
        for (JsonObject room : rooms.values()) {
            for (JsonElement d : room.getAsJsonArray("devices"))
                for (JsonElement p : d.getAsJsonObject().getAsJsonArray("pages"))
                    for (JsonElement b : p.getAsJsonObject().getAsJsonArray("buttons"))
                        names.add(Web.str(b.getAsJsonObject(), "image"));
            for (JsonElement ev : room.getAsJsonArray("schedule_event"))
                names.add(Web.str(ev.getAsJsonObject(), "image"));
        }
        names.remove("");
        return names;
    }

    /** DeviceIcons.tar.gz: one placeholder JPEG "<name>.jpg" (360x200, a main-page row) per icon name. */
    private static byte[] tarGz(TreeSet<String> names) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(bytes))) {
            for (String name : names) {
                byte[] jpg = Placeholders.image(name, "jpg", 360, 200);
                TarArchiveEntry entry = new TarArchiveEntry(name + ".jpg");
                entry.setSize(jpg.length);
                entry.setModTime(0);
                tar.putArchiveEntry(entry);
                tar.write(jpg);
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }
}
