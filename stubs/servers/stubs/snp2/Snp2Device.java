/*
 * Stand-in for the SNP-2 music device: its state, loaded from the sample library in stubs/data/snp2 (or the
 * folder in -Dstubs.snp2.data): the music catalog shared by the services, each service's lists, the favorites,
 * the accounts and the settings. Everything the app changes (favorites, playlists, libraries, settings) is kept
 * in memory while the stand-in runs.
 */
package stubs.snp2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

/**
 * Loads catalog.txt into linked Album and Track objects, with lists of distinct artists, genres
 * and composers in first-seen order, and reads the JSON files the services read and change. The
 * favorites are numbered from nextFavoriteId at load, and addFavorite continues that sequence.
 * NowPlaying is built last, after the catalog and JSON are in place. The query methods filter the
 * catalog. The static helpers sort and page lists into the alphabet-bar order and read JSON fields
 * with defaults. Refusals are built from ReturnArgumentsDefine codes, fetched by field name
 * through reflection or passed in as bytes.
 */
final class Snp2Device {

    static final class Album {
        int i;
        String name, artist, genre, composer;
        int year;
        final List<Track> tracks = new ArrayList<>();
    }

    static final class Track {
        int i, no, secs;
        String title;
        Album al;
    }

    final File dir;
    final JsonObject device, pandora, mymusic, napster, deezer, siriusxm, vtuner, windowsMedia;
    final JsonArray favorites;
    final List<Album> albums = new ArrayList<>();
    final List<Track> tracks = new ArrayList<>();
    final List<String> artists = new ArrayList<>(), genres = new ArrayList<>(), composers = new ArrayList<>();
    final NowPlaying np;
    /** Base of the artwork URLs, e.g. http://127.0.0.1:57080/art/ ; empty when the artwork server is off. */
    String artBase = "";
    int nextFavoriteId = 1;

    Snp2Device(File dir) throws IOException {
        this.dir = dir;
        loadCatalog(new File(dir, "catalog.txt"));
        device = json("device.json");
        pandora = json("pandora.json");
        mymusic = json("mymusic.json");
        napster = json("napster.json");
        deezer = json("deezer.json");
        siriusxm = json("siriusxm.json");
        vtuner = json("vtuner.json");
        windowsMedia = json("windowsmedia.json");
        favorites = json("favorites.json").getAsJsonArray("items");
        long now = System.currentTimeMillis();
        for (JsonObject f : objs(favorites)) {
            f.addProperty("no", nextFavoriteId++);
            f.addProperty("added", now - 1000L * (100 - nextFavoriteId));
        }
        np = new NowPlaying(this);
    }

    private JsonObject json(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void loadCatalog(File f) throws IOException {
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] p = line.split("\\|");
            Album a = new Album();
            a.i = albums.size();
            a.artist = p[0].trim();
            a.name = p[1].trim();
            a.year = Integer.parseInt(p[2].trim());
            a.genre = p[3].trim();
            a.composer = p[4].trim();
            for (String t : p[5].split(";")) {
                int eq = t.lastIndexOf('=');
                String[] ms = t.substring(eq + 1).trim().split(":");
                Track tr = new Track();
                tr.i = tracks.size();
                tr.no = a.tracks.size() + 1;
                tr.title = t.substring(0, eq).trim();
                tr.secs = Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1]);
                tr.al = a;
                a.tracks.add(tr);
                tracks.add(tr);
            }
            albums.add(a);
            if (!artists.contains(a.artist))
                artists.add(a.artist);
            if (!genres.contains(a.genre))
                genres.add(a.genre);
            if (!composers.contains(a.composer))
                composers.add(a.composer);
        }
    }

    // ---------------------------------------------------------------- catalog queries

    Track track(int i) {
        return i >= 0 && i < tracks.size() ? tracks.get(i) : null;
    }

    Album album(int i) {
        return i >= 0 && i < albums.size() ? albums.get(i) : null;
    }

    List<Track> tracksWhere(java.util.function.Predicate<Track> p) {
        List<Track> r = new ArrayList<>();
        for (Track t : tracks)
            if (p.test(t))
                r.add(t);
        return r;
    }

    List<Album> albumsOf(String artist) {
        List<Album> r = new ArrayList<>();
        for (Album a : albums)
            if (a.artist.equalsIgnoreCase(artist))
                r.add(a);
        return r;
    }

    List<Track> tracksOf(List<Album> as) {
        List<Track> r = new ArrayList<>();
        for (Album a : as)
            r.addAll(a.tracks);
        return r;
    }

    /** The tracks a radio station or channel seeded by an artist or a genre plays. */
    List<Track> seedTracks(String artist, String genre) {
        if (artist != null && !artist.isEmpty() && !albumsOf(artist).isEmpty()) {
            String g = albumsOf(artist).get(0).genre;
            List<Track> r = tracksOf(albumsOf(artist));
            for (Track t : tracks)
                if (t.al.genre.equals(g) && !r.contains(t))
                    r.add(t);
            return r;
        }
        if (genre == null || genre.isEmpty() || genre.equals("*"))
            return new ArrayList<>(tracks);
        return tracksWhere(t -> t.al.genre.equalsIgnoreCase(genre));
    }

    /** Artists like the given one: the others of its genre first, then the rest. */
    List<String> similarArtists(String artist) {
        List<String> r = new ArrayList<>();
        String g = albumsOf(artist).isEmpty() ? "" : albumsOf(artist).get(0).genre;
        for (Album a : albums)
            if (!a.artist.equalsIgnoreCase(artist) && a.genre.equals(g) && !r.contains(a.artist))
                r.add(a.artist);
        for (Album a : albums)
            if (!a.artist.equalsIgnoreCase(artist) && !r.contains(a.artist) && r.size() < 4)
                r.add(a.artist);
        return r;
    }

    static boolean matches(String text, String keyword) {
        return keyword != null && !keyword.isEmpty() && text != null
                && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    String art(String key) {
        return artBase.isEmpty() ? "" : artBase + key.replaceAll("[^A-Za-z0-9._-]", "_") + ".png";
    }

    String albumArt(Album a) {
        return art("album-" + a.i);
    }

    // ---------------------------------------------------------------- lists and paging

    /** Names in the index order of the app's alphabet bar: letters A..Z first, then everything else. */
    static final Comparator<String> INDEX_ORDER = (a, b) -> {
        boolean la = !a.isEmpty() && Character.isLetter(a.charAt(0)), lb = !b.isEmpty() && Character.isLetter(b.charAt(0));
        if (la != lb)
            return la ? -1 : 1;
        return a.compareToIgnoreCase(b);
    };

    /** The alphabet-bar key of a name: "A".."Z", or "#" for anything else. */
    static String indexKey(String name) {
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** Key -> position of the first row with that key, for lists sorted by INDEX_ORDER (Napster, SiriusXM). */
    static <T> Map<String, Integer> indexStarts(List<T> rows, Function<T, String> name) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (int i = 0; i < rows.size(); i++)
            m.putIfAbsent(indexKey(name.apply(rows.get(i))), i);
        return m;
    }

    static void writeIndexStarts(Wire.Out o, Map<String, Integer> m) {
        o.i32(m.size());
        for (Map.Entry<String, Integer> e : m.entrySet())
            o.str(e.getKey()).i32(e.getValue());
    }

    static <T> List<T> page(List<T> all, int start, int count) {
        if (start < 0)
            start = 0;
        if (count < 0)
            count = 0;
        int end = (int) Math.min(all.size(), (long) start + count);
        return start >= end ? new ArrayList<>() : new ArrayList<>(all.subList(start, end));
    }

    /** The usual list header: [total][count][start][get count]. */
    static Wire.Out header(Wire.Out o, int total, int count, int start, int getCount) {
        return o.i32(total).i32(count).i32(start).i32(getCount);
    }

    // ---------------------------------------------------------------- refusals, accounts

    /** A refusal with one of ReturnArgumentsDefine's codes, named as in that class. */
    static Wire.Refusal refuse(String code, String title, String message) {
        try {
            Field f = ReturnArgumentsDefine.class.getField(code);
            return new Wire.Refusal((byte[]) f.get(null), title, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no ReturnArgumentsDefine." + code, e);
        }
    }

    static Wire.Refusal refuse(byte[] code, String title, String message) {
        return new Wire.Refusal(code, title, message);
    }

    static Wire.Refusal alreadyFavorite(String name) {
        return refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_ALREADY_EXIST_ITEM_FAVORITE, "Favorites",
                name + " is already in your Favorites List.");
    }

    /** The account row of a service: 0 Pandora, 1 Napster, 2 SiriusXM, 3 Deezer. */
    JsonObject account(int type) {
        for (JsonObject a : objs(device.getAsJsonArray("accounts")))
            if (a.get("type").getAsInt() == type)
                return a;
        return null;
    }

    void requireSignedIn(int type) throws Wire.Refusal {
        JsonObject a = account(type);
        if (a == null || !a.get("signedIn").getAsBoolean())
            throw refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN,
                    a == null ? "Alert" : s(a, "service"), "You are not signed in.");
    }

    JsonObject settings() {
        return device.getAsJsonObject("settings");
    }

    String mac() {
        return s(device, "mac");
    }

    int limit(String name, int def) {
        JsonObject l = device.getAsJsonObject("limits");
        return l != null && l.has(name) ? l.get(name).getAsInt() : def;
    }

    // ---------------------------------------------------------------- favorites (shared by all services)

    /** Adds a favorite, refusing one that is already there (same service and reference). */
    JsonObject addFavorite(int svc, String ref, String name, int mode) throws Wire.Refusal {
        for (JsonObject f : objs(favorites))
            if (f.get("svc").getAsInt() == svc && s(f, "ref").equals(ref))
                throw alreadyFavorite(name);
        if (favorites.size() >= limit("favoritesMax", 120))
            throw refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Favorites", "Your Favorites List is full.");
        JsonObject f = new JsonObject();
        f.addProperty("svc", svc);
        f.addProperty("ref", ref);
        f.addProperty("name", name);
        f.addProperty("mode", mode);
        f.addProperty("no", nextFavoriteId++);
        f.addProperty("added", System.currentTimeMillis());
        favorites.add(f);
        return f;
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k, int def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        if (a != null)
            for (JsonElement e : a)
                r.add(e.getAsJsonObject());
        return r;
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> r = new ArrayList<>();
        if (a != null)
            for (JsonElement e : a)
                r.add(e.getAsInt());
        return r;
    }

    static List<String> strs(JsonArray a) {
        List<String> r = new ArrayList<>();
        if (a != null)
            for (JsonElement e : a)
                r.add(e.getAsString());
        return r;
    }

    static JsonArray arrOf(Iterable<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof Number)
                a.add((Number) v);
            else
                a.add(String.valueOf(v));
        }
        return a;
    }

    /** The object of a list whose field k equals v, or null. */
    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonObject o : objs(a))
            if (s(o, k).equals(v))
                return o;
        return null;
    }
}
